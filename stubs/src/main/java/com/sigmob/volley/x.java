package com.sigmob.volley;

/**
 * Stand-in for the Sigmob ads SDK's bundled (obfuscated) Volley response x: either a parsed result with its cache entry, or an error.
 */
public final class x<T> {

    public final T a;
    public final b_2.Entry b;
    public final ae c;

    private x(T result, b_2.Entry cacheEntry, ae error) {
        this.a = result;
        this.b = cacheEntry;
        this.c = error;
    }

    public static <T> x<T> a(T result, b_2.Entry cacheEntry) {
        return new x<>(result, cacheEntry, null);
    }

    public static <T> x<T> a(ae error) {
        return new x<>(null, null, error);
    }
}
