/*
 * Maps a call attached to a case event to a Room row holding its meeting id and an integer
 * audio-only flag. Its destination rows belong to their own table and are kept here only in
 * memory.
 */
package com.gd.model.entity.workflow

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = VideoCallEventDetail.TABLE_NAME)
class VideoCallEventDetail {

    @ColumnInfo(name = CASE_EVENT_ID)
    var caseEventId: Long? = null

    @PrimaryKey
    @ColumnInfo(name = ID)
    var id: Long = 0

    @ColumnInfo(name = AUDIO_ONLY)
    var isAudioOnly: Int = 0


    @ColumnInfo(name = MEETING_ID)
    var meetingId: String? = null

    @Ignore
    var destinations: MutableList<VideoCallEventDestination> = mutableListOf()

    /**
     * Kotlin names the property's own setter setAudioOnly, so this adds a setIsAudioOnly alias
     * that writes the same field.
     */
    @Suppress("unused")
    fun setIsAudioOnly(audioOnly: Int) {
        this.isAudioOnly = audioOnly
    }

    companion object {
        const val TABLE_NAME = "videoCallEventDetails"

        const val ID = "id"
        const val CASE_EVENT_ID = "caseEventId"
        const val AUDIO_ONLY = "audioOnly"
        const val MEETING_ID = "meetingId"
    }
}
