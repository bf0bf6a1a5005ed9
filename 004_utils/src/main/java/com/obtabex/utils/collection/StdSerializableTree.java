/*
 * Stores a tree as a flat map from node index to node. Each node holds its parent's index, depth
 * and position among its siblings, so the structure serializes without object links. Nodes are
 * only appended: each one takes the next index from a counter and the next order under its parent.
 * Children are found by scanning every node for a matching parent index and sorting by order. The
 * traversals, content lookups, path search and text rendering all build on that scan.
 */
package com.obtabex.utils.collection;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

public class StdSerializableTree<T extends Serializable> implements Serializable {
	
	@Getter
	@Setter
	private Map<Integer, StdSerializableTreeNode<T>> treeNodes;
	
	/**
	 * Index of the last node added, -1 while the tree is empty. It is incremented before use, so
	 * the first node gets 0. Because it is serialized along with the map, nodes added after
	 * deserialization still get fresh indices.
	 */
	@Getter
	@Setter
	private int nodeCurrentIndex = -1;
	
	public StdSerializableTree() {
		this.treeNodes = new HashMap<Integer, StdSerializableTreeNode<T>>();
	}
	
	// GETTERS:
	
	@JsonIgnore
	public List<StdSerializableTreeNode<T>> getRootNodes() {
		return this.getNodes(null);
	}
	
	@JsonIgnore
	public List<StdSerializableTreeNode<T>> getNodesWithDepthTraversal() {
		// Pre-order: each node is followed by its whole subtree, with siblings in node order.
		// Example: root R with children A and B, and C under A, gives R, A, C, B.
		List<StdSerializableTreeNode<T>> results = new ArrayList<StdSerializableTreeNode<T>>();
		this.getNodesWithDepthTraversalRec(this.getRootNodes(), results);
		return results;
	}
	
	@JsonIgnore
	public List<StdSerializableTreeNode<T>> getNodesWithBreadthTraversal() {
		// Level by level: the same tree gives R, A, B, C.
		List<StdSerializableTreeNode<T>> results = new ArrayList<StdSerializableTreeNode<T>>();
		this.getNodesWithBreadthTraversalRec(this.getRootNodes(), results);
		return results;
	}
	
	
	//	ADD:
	public StdSerializableTreeNode<T> addRootNode(T nodeContent) {
		return this.addNode(null, nodeContent);
	}
	
    public StdSerializableTreeNode<T> addChildNode(StdSerializableTreeNode<T> parentNode, T node) {
        return this.addNode(parentNode, node);
    }
	
	/**
	 * The new node's order is the number of siblings already under the parent, so the node sorts
	 * last among them.
	 */
	private StdSerializableTreeNode<T> addNode(StdSerializableTreeNode<T> parentNode, T nodeContent) {
		StdSerializableTreeNode<T> node = new StdSerializableTreeNode<T>();
		
		// SET INDEX:
		this.nodeCurrentIndex++;
		node.setNodeIndex(this.nodeCurrentIndex);
		
		// SET LEVEL:
		if(parentNode == null) {
			node.setNodeLevel(0);
			node.setParentNodeIndex(null);
		} else {
			// A child sits one level below its parent and stores the parent's index rather than a
			// reference to it.
			node.setNodeLevel(parentNode.getNodeLevel() + 1);
			node.setParentNodeIndex(parentNode.getNodeIndex());
		}
		
		// NODE ORDER:
		node.setNodeOrder(this.getNodes(parentNode).size());
		
		// CONTENT:
		node.setNodeContent(nodeContent);

		// ADD TO LIST:
		this.treeNodes.put(node.getNodeIndex(), node);
		return node;
	}
	
	// GET NODES/NODE:
	
	public StdSerializableTreeNode<T> getParentNode(T nodeContent) {
		StdSerializableTreeNode<T> node = this.getNode(nodeContent);
		if(node != null) {
			return this.getParentNode(node);
		}
		return null;
	}
	
	public StdSerializableTreeNode<T> getParentNode(StdSerializableTreeNode<T> node) {
		Integer parentNodeIndex = node.getParentNodeIndex();
		return this.getNodeAux(parentNodeIndex);
	}
	
	
	public List<StdSerializableTreeNode<T>> getNodes(StdSerializableTreeNode<T> parentNode) {
		Integer parentNodeIndex = (parentNode != null) ? parentNode.getNodeIndex() : null;
		return this.getNodesAux(parentNodeIndex);
	}
	
	/**
	 * Compares contents with equals in pre-order and returns the first match, or null when none
	 * matches.
	 */
	public StdSerializableTreeNode<T> getNode(T nodeContent) {
		for(StdSerializableTreeNode<T> treeNode: this.getNodesWithDepthTraversal()) {
			if(treeNode.getNodeContent().equals(nodeContent))
				return treeNode;
		}
		return null;
	}
	
	// Root nodes have a null parent index
	private StdSerializableTreeNode<T> getNodeAux(Integer nodeIndex) {
		return this.getTreeNodes().get(nodeIndex);
	}
	
	/**
	 * Content that matches no node leaves the parent index null, so the roots' contents are
	 * returned.
	 */
	public List<T> getNodeContents(T parentNodeContent) {
		StdSerializableTreeNode<T> parentNode = this.getNode(parentNodeContent);
		Integer parentNodeIndex = (parentNode != null) ? parentNode.getNodeIndex() : null;
		
		// When several nodes share the content, the last one in pre-order wins over getNode's
		// first match.
		for(StdSerializableTreeNode<T> treeNode: this.getNodesWithDepthTraversal()) {
			
			if(treeNode.getNodeContent().equals(parentNodeContent)) 
				parentNodeIndex = treeNode.getNodeIndex();
		}
		
		List<StdSerializableTreeNode<T>> nodes = this.getNodesAux(parentNodeIndex);
		List<T>	nodeContents = new ArrayList<T>();
		
		for(StdSerializableTreeNode<T> treeNode: nodes)
			nodeContents.add(treeNode.getNodeContent());
		
		return nodeContents;
	}
	
	/**
	 * Returns the matched node followed by its whole subtree in pre-order, or an empty list when
	 * nothing matches. If several nodes match, the last one in pre-order is used.
	 */
	public List<T> getNodeContentsWithDepthTraversal(T parentNodeContent) {
		// GET PARENT:
		StdSerializableTreeNode<T> parentNode = null;
		for(StdSerializableTreeNode<T> treeNode: this.getNodesWithDepthTraversal()) {
			if(treeNode.getNodeContent().equals(parentNodeContent))
				parentNode = treeNode;
		}
		
		// GET CHILDREN:
		List<StdSerializableTreeNode<T>> nodes = new ArrayList<StdSerializableTreeNode<T>>();
		if(parentNode != null)
			this.getNodesWithDepthTraversalRec(List.of(parentNode), nodes);
		
		List<T>	nodeContents = new ArrayList<T>();
		for(StdSerializableTreeNode<T> treeNode: nodes)
			nodeContents.add(treeNode.getNodeContent());
		
		return nodeContents;
	}
	
	/**
	 * Returns the contents along the path from a root down to the first pre-order match, both ends
	 * included, or an empty list. Example: for R > A > C, searching for C gives R, A, C.
	 */
	public List<T> searchPathNodeContents(T nodeContentToSearch) {
		
		List<StdSerializableTreeNode<T>> nodes = this.searchNodeContentPathRec(this.getRootNodes(), nodeContentToSearch, new ArrayList<StdSerializableTreeNode<T>>());
		List<T>	nodeContents = new ArrayList<T>();
		
		for(StdSerializableTreeNode<T> treeNode: nodes)
			nodeContents.add(treeNode.getNodeContent());

		return nodeContents;
	}
	
	/**
	 * A null parent index selects the roots. Each call scans every node, so one child lookup costs
	 * time linear in the size of the tree.
	 */
	private List<StdSerializableTreeNode<T>> getNodesAux(Integer parentNodeIndex) {
		List<StdSerializableTreeNode<T>> nodes = new ArrayList<StdSerializableTreeNode<T>>();
		for(StdSerializableTreeNode<T> treeNode: this.treeNodes.values()) {
			Integer tmpParentNodeIndex = treeNode.getParentNodeIndex();
			if((tmpParentNodeIndex == null && parentNodeIndex == null) ||
				(tmpParentNodeIndex != null && tmpParentNodeIndex.equals(parentNodeIndex))) {
				nodes.add(treeNode);
			}
		}
		// HashMap values come in no set order, so sorting by nodeOrder restores the order in which
		// siblings were added.
		nodes.sort(Comparator.comparingInt(StdSerializableTreeNode::getNodeOrder));
		return nodes;
	}

	// UTILS:
	private void	getNodesWithDepthTraversalRec(List<StdSerializableTreeNode<T>> currentNodes, List<StdSerializableTreeNode<T>> results) {
		for(StdSerializableTreeNode<T> currentNode: currentNodes) {
			results.add(currentNode);
			List<StdSerializableTreeNode<T>> childrenNodes = this.getNodes(currentNode);
			if(!childrenNodes.isEmpty()) {
				this.getNodesWithDepthTraversalRec(childrenNodes, results);
			}
		}
	}
	
	private void	getNodesWithBreadthTraversalRec(List<StdSerializableTreeNode<T>> currentNodes, List<StdSerializableTreeNode<T>> results) {
		List<StdSerializableTreeNode<T>> childrenNodes = new ArrayList<StdSerializableTreeNode<T>>();
		for(StdSerializableTreeNode<T> currentNode: currentNodes) {
			results.add(currentNode);
			childrenNodes.addAll(this.getNodes(currentNode));
		}
		
		if(!childrenNodes.isEmpty()) {
			this.getNodesWithBreadthTraversalRec(childrenNodes, results);
		}
	}
	
	private List<StdSerializableTreeNode<T>> searchNodeContentPathRec(List<StdSerializableTreeNode<T>> currentNodes, T contentToSearch, List<StdSerializableTreeNode<T>> results) {
		for(StdSerializableTreeNode<T> currentNode: currentNodes) {
			if(currentNode.getNodeContent().equals(contentToSearch)) {
				results.add(currentNode);
				return results;
			}
			
			List<StdSerializableTreeNode<T>> childrenNodes = this.getNodes(currentNode);
			// Each branch gets its own copy of the path so far, so a branch that fails leaves no
			// entries behind.
			List<StdSerializableTreeNode<T>> newResults = new ArrayList<StdSerializableTreeNode<T>>(results);
			newResults.add(currentNode);
			List<StdSerializableTreeNode<T>> subResults = this.searchNodeContentPathRec(childrenNodes, contentToSearch, newResults);
			if(!subResults.isEmpty()) {
				return subResults;
			}
		}
		return new ArrayList<StdSerializableTreeNode<T>>();
	}
	
	// TO STRING:
	@Override
	public String toString() {
		// Renders one line per node in pre-order, indented by one tab per level, for example "\t>
		// [2] C".
		StringBuilder sb = new StringBuilder();
		this.toStringAux(sb, 0, this.getRootNodes());
		return sb.toString();
	}
	
	private void	toStringAux(StringBuilder sb, int level, List<StdSerializableTreeNode<T>> currentNodes) {
		for(StdSerializableTreeNode<T> currentNode: currentNodes) {
			sb.append("\t".repeat(Math.max(0, level)));
			sb.append("> [").append(currentNode.getNodeIndex()).append("] ").append(currentNode.getNodeContent().toString()).append("\n");
			
			this.toStringAux(sb, level+1, this.getNodes(currentNode));
		}
	}
	
	@JsonIgnore
	public boolean isEmpty() {
		return this.treeNodes.isEmpty();
	}
}
