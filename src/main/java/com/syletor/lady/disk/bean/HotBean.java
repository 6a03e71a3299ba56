/*
 * Maps a CardBean row to the hot table and adds no columns.
 */
package com.syletor.lady.disk.bean;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "hot")
public class HotBean extends CardBean {
}
