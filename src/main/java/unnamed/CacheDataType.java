/*
 * Names seven kinds of data a cache entry can hold.
 */
package unnamed;

public enum CacheDataType {
    STRING,
    JSON_OBJECT,
    JSON_ARRAY,
    OK_HTTP_RESPONSE,
    BITMAP,
    PREFETCH,
    PARSED,
}
