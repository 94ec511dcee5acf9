/*
 * Shows a message briefly with the platform toast at its short duration; this class shares the
 * platform class's simple name, so the fully qualified name is needed.
 */
package com.selravo.cgj.common;

import android.content.Context;

/**
 * Short toast messages.
 */
public class Toast {

    public static void showToast(Context context, String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
