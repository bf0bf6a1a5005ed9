/*
 * Node record for StdSerializableTree. Equality and hash use only the content, so two nodes at
 * different places with equal content compare equal.
 */
package com.obtabex.utils.collection;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class StdSerializableTreeNode<T extends Serializable> implements Serializable {
	
	@EqualsAndHashCode.Exclude
    private int nodeIndex;
	
	@EqualsAndHashCode.Exclude
    private Integer parentNodeIndex;
	
	@EqualsAndHashCode.Exclude
    private int nodeLevel;
	
	@EqualsAndHashCode.Exclude
	private int nodeOrder;
	
	@EqualsAndHashCode.Include
    private T nodeContent;
}
