/*
 * Both aliases name the one core MemoryCacheAppInfo class from this package.
 */
package app.data.models

typealias AppInfo = app.cleaner.core.data.models.MemoryCacheAppInfo

typealias MemoryCacheAppInfo = app.cleaner.core.data.models.MemoryCacheAppInfo
