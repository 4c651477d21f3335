/*
 * Base class whose constructor calls the subclass's init().
 */
package com.vallelor.discharge.base;

/**
 * 构造时即调用init()
 */
public abstract class AbstractInitializer {
    protected AbstractInitializer() {
        // This runs before the subclass's field initializers and constructor body.
        init();
    }

    public abstract void init();
}
