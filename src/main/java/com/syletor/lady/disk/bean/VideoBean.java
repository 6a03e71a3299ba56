/*
 * Maps a CardBean row to the video table and adds no columns.
 */
package com.syletor.lady.disk.bean;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "video")
public class VideoBean extends CardBean {
}
