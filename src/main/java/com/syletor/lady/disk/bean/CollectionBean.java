/*
 * Maps a CardBean row to the collection table and adds no columns.
 */
package com.syletor.lady.disk.bean;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "collection")
public class CollectionBean extends CardBean {
}
