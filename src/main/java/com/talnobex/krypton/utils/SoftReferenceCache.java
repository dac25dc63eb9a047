/*
 * Maps keys to softly held values; the garbage collector may reclaim them under memory pressure,
 * and get then returns null, as for an unknown key.
 */
package com.talnobex.krypton.utils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SoftReferenceCache<K, V> {

	private final HashMap<K, SoftReference<V>> mCache;

	public SoftReferenceCache() {
		mCache = new HashMap<K, SoftReference<V>>();
	}

	public void put(K k, V v) {
		mCache.put(k, new SoftReference<V>(v));
	}

	public V get(K k) {
		V v = null;
		SoftReference<V> ref = mCache.get(k);
		if (null != ref) {
			v = ref.get();
		}
		return v;
	}
}
