/*
 * Maps a CardBean row to the article table and adds no columns.
 */
package com.syletor.lady.disk.bean;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "article")
public class ArticleBean extends CardBean {
}
