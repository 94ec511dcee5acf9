/*
 * Empty interface declaring no methods, so implementers need provide nothing.
 */
package com.selravo.cgj.presenter;

public interface IView {
}
