/*
 * Holds a named, typed value that outside code can only read; writing goes through the protected
 * onSet, so only subclasses can set it. get always goes through onGet, which subclasses may
 * override.
 */
package com.mob.jimu.biz;

/**
 * 只读属性
 * */
public class ReadOnlyProperty<T> {
    private final String name;
    private final Class<T> type;
    /**
     * Null until onSet is called; isNull still reports that state even when get returns a default.
     */
    private T value;

    public ReadOnlyProperty(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public final String getName() {
        return name;
    }

    public final Class<T> getType() {
        return type;
    }

    @Override
    public String toString() {
        return name + " (" + type.getName() + ") = " + value;
    }

    protected void onSet(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    protected T onGet() {
        // For the eight boxed primitive types an unset value reads as zero, the zero char or
        // false, e.g. an unset Integer property returns 0; any other type returns null.
        if (Byte.class.equals(type)) return value == null ? (T) Byte.valueOf((byte) 0) : value;
        if (Short.class.equals(type)) return value == null ? (T) Short.valueOf((short) 0) : value;
        if (Integer.class.equals(type)) return value == null ? (T) Integer.valueOf((int) 0) : value;
        if (Long.class.equals(type)) return value == null ? (T) Long.valueOf(0) : value;
        if (Float.class.equals(type)) return value == null ? (T) Float.valueOf((float) 0) : value;
        if (Double.class.equals(type)) return value == null ? (T) Double.valueOf((double) 0) : value;
        if (Character.class.equals(type)) return value == null ? (T) Character.valueOf((char) 0) : value;
        if (Boolean.class.equals(type)) return value == null ? (T) Boolean.valueOf(false) : value;
        return value;
    }

    public boolean isNull() {
        return value == null;
    }

    public final T get() {
        return onGet();
    }

}
