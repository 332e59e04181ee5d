/*
 * Stores up to a fixed number of instances, 256 unless given, in an array used as a stack, so
 * acquire returns the most recently added one. recycle adds without checks, while releaseInstance
 * rejects an instance already in the pool and reports whether it fit. Both drop the instance once
 * full.
 */
package app.pool

class ObjectPool<T : Any> {

    private val items: Array<Any?>
    private var size: Int = 0

    // 無設定の場合は 256 を既定に
    constructor() {
        items = arrayOfNulls<Any>(256)
    }

    // 明示した最大数（>0）を確保
    constructor(maxSize: Int) {
        require(maxSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls<Any>(maxSize)
    }

    /** プールから取り出し、無ければ null */
    fun acquire(): T? =
        if (size > 0) {
            @Suppress("UNCHECKED_CAST")
            val item = items[--size] as T
            // Clearing the slot stops the array from keeping a handed-out object reachable.
            items[size] = null
            item
        } else null

    /** プールへ戻す。満杯なら破棄 */
    fun recycle(instance: T) {
        if (size < items.size) {
            items[size++] = instance
        }
    }

    /** 重複を検査してからプールへ戻す。格納できれば true、満杯なら false */
    fun releaseInstance(instance: Any): Boolean {
        // 既に入っていたら例外
        val contained = (0 until size).any { items[it] === instance }
        // The identity scan costs one comparison per pooled item.
        check(!contained) { "Already in the pool!" }

        return if (size < items.size) {
            items[size] = instance
            size++
            true
        } else {
            false
        }
    }
}
