/*
 * Stand-in for MultiType 2.x's FlatTypeAdapter (me.drakeet.multitype): maps an item to the class
 * its provider is registered under, so one item class can be shown by several providers.
 */
package me.drakeet.multitype;

public abstract class FlatTypeAdapter {

    /** The class under which the item's provider was registered. */
    protected abstract Class<?> onFlattenClass(Object item);
}
