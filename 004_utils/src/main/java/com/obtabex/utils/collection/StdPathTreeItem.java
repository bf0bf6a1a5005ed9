/*
 * Contract for StdPathTree items: a path key and an ordering used by sort.
 */
package com.obtabex.utils.collection;

import java.io.Serializable;

public interface StdPathTreeItem extends Serializable, Comparable<StdPathTreeItem> {

	String getItemPath();
}
