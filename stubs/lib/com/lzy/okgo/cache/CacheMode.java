// Stand-in for OkGo 3.x's cache mode (com.lzy.okgo.cache): the app only ever asks for no cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
