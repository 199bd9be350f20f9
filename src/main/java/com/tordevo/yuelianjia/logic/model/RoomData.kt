/*
 * Wraps a read-only List of Room records in a single items field.
 */
package com.tordevo.yuelianjia.logic.model

data class RoomData(
    /**
     * 房间列表。
     */
    val items: List<Room>
)
