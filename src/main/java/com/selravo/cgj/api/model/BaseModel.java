package com.selravo.cgj.api.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the request and data models. Request models are sent as form fields named after
 * their declared fields.
 */
public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The fields declared by the object's own class, without static and synthetic
     * ones (serialVersionUID, an inner class's outer reference), so that only data is sent.
     */
    public Field[] declaredFields() {
        List<Field> fields = new ArrayList<>();
        for (Field field : getClass().getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || field.isSynthetic()) {
                continue;
            }
            fields.add(field);
        }
        return fields.toArray(new Field[fields.size()]);
    }
}
