/*
 * Holds pending writes as an immutable tree keyed by path, where a node stored at a path stands
 * for everything beneath it. Writes are built from maps or added one at a time, and each change
 * returns a new instance, so EMPTY and earlier instances are left as they were. Readers ask for
 * the complete node at a path or slice out subtrees. They can also overlay all writes onto a base
 * node with applyToNode, which holds priority writes back until the target is known to be
 * non-empty.
 */
package com.k.a.sync;

import com.realtime.client.snapshot.ChildKey;
import com.realtime.client.snapshot.NamedNode;
import com.realtime.client.snapshot.Node;
import com.realtime.client.snapshot.NodeUtilities;
import com.realtime.client.sync.util.ImmutableTree;
import com.realtime.client.sync.util.ImmutableTree.TreeVisitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CompoundWrite implements Iterable<Map.Entry<Path, Node>> {

    /**
     * Shared empty instance, returned by empty() and by removeWrite on the root path.
     */
    private static final CompoundWrite EMPTY = new CompoundWrite(new ImmutableTree<Node>(null));
    private final ImmutableTree<Node> writeTree;

    private CompoundWrite(ImmutableTree<Node> writeTree) {
        this.writeTree = writeTree;
    }

    public static CompoundWrite empty() {
        return EMPTY;
    }

    /**
     * Each string key is parsed as a Path, so a key like a/b addresses a nested location; values
     * are converted to nodes before setTree places them.
     */
    public static CompoundWrite fromStringMap(Map<String, Object> merge) {
        ImmutableTree<Node> writeTree = ImmutableTree.empty();
        for (Map.Entry<String, Object> entry : merge.entrySet()) {
            Node node = NodeUtilities.nodeFromValue(entry.getValue());
            ImmutableTree<Node> tree = new ImmutableTree<Node>(node);
            writeTree = writeTree.setTree(new Path(entry.getKey()), tree);
        }
        return new CompoundWrite(writeTree);
    }

    public static CompoundWrite fromChildKeyMap(Map<ChildKey, Node> merge) {
        ImmutableTree<Node> writeTree = ImmutableTree.empty();
        for (Map.Entry<ChildKey, Node> entry : merge.entrySet()) {
            ImmutableTree<Node> tree = new ImmutableTree<Node>(entry.getValue());
            writeTree = writeTree.setTree(new Path(entry.getKey()), tree);
        }
        return new CompoundWrite(writeTree);
    }

    public static CompoundWrite fromPathMap(Map<Path, Node> merge) {
        ImmutableTree<Node> writeTree = ImmutableTree.empty();
        for (Map.Entry<Path, Node> entry : merge.entrySet()) {
            ImmutableTree<Node> tree = new ImmutableTree<Node>(entry.getValue());
            writeTree = writeTree.setTree(entry.getKey(), tree);
        }
        return new CompoundWrite(writeTree);
    }

    public CompoundWrite addWrite(Path relativePath,  Node node) {
        CompoundWrite newWrite;
        // A write at the root replaces every existing write.
        if (relativePath.isEmpty()) {
            newWrite = new CompoundWrite(new ImmutableTree<Node>(node));
        } else {
            // If the path or an ancestor already holds a node, the new write is folded into that
            // node, so no value is stored below another value. E.g. a write at /a and a new write
            // at /a/b/c give relativePathWithinChange b/c, and the node at /a is updated there.
            Path rootMostPath = this.writeTree.findRootMostPathWithValue(relativePath);
            if (rootMostPath != null) {
                Path relativePathWithinChange = Path.concat(rootMostPath, relativePath);
                Node changeNode = writeTree.get(rootMostPath);
                ChildKey back = relativePathWithinChange.getBack();
                if (back != null && back.isPriority() && changeNode.getChild(relativePathWithinChange.getParent()).isEmpty()) {
                    // A priority write on an empty node has no effect. Drop it.
                    newWrite = this;
                } else {
                    changeNode = changeNode.updateChild(relativePathWithinChange, node);
                    newWrite = new CompoundWrite(writeTree.set(rootMostPath, changeNode));
                }
            } else {
                // No ancestor holds a value, so setTree places the node at the path, replacing any
                // deeper writes.
                ImmutableTree<Node> subtree = new ImmutableTree<Node>(node);
                ImmutableTree<Node> newWriteTree;
                newWriteTree = writeTree.setTree(relativePath, subtree);
                newWrite = new CompoundWrite(newWriteTree);
            }
        }
        return newWrite;
    }

    public CompoundWrite addWrite(ChildKey path,  Node node) {
        return addWrite(new Path(path), node);
    }

    public CompoundWrite addCompoundWrite(Path path,  CompoundWrite updates) {
        // Replays each write of updates under path onto this instance through addWrite, so on
        // overlap the entries from updates are applied last.
        return updates.writeTree.fold(this, new TreeVisitor<Node, CompoundWrite>() {
            @Override
             public CompoundWrite visit(Path childPath,  Node node,  CompoundWrite accum) {
                return accum.addWrite(path.child(childPath), node);
            }
        });

    }

    public CompoundWrite removeWrite(Path path) {
        CompoundWrite remainingWrite;
        if (path.isEmpty()) {
            remainingWrite = EMPTY;
        } else {
            // Clearing the subtree drops the write at path and all deeper writes; a value held by
            // an ancestor stays in place.
            ImmutableTree<Node> newWriteTree = writeTree.setTree(path, ImmutableTree.<Node>empty());
            remainingWrite = new CompoundWrite(newWriteTree);
        }
        return remainingWrite;
    }

    public boolean hasCompleteChild(Path path) {
        return getCompleteNode(path) != null;
    }

    public Node getRootValue() {
        return writeTree.getValue();
    }

    /**
     * Finds the nearest ancestor holding a value and reads the rest of the path inside it, e.g. a
     * value at /a and a query for /a/b/c read child b/c of that node. Returns null when no
     * ancestor has a value, even if deeper partial writes exist.
     */
    public Node getCompleteNode(Path path) {
         Path rootpath = writeTree.findRootMostPathWithValue(path);
        if (rootpath != null) {
            Node value = writeTree.get(rootpath);
            return value.getChild(Path.concat(rootpath, path));
        } else {
            return null;
        }
    }

    /**
     * A root value yields all of its children; otherwise only immediate child trees that hold a
     * value themselves are listed, and deeper partial writes are skipped.
     */
    public List<NamedNode> getCompleteChildren() {
    List<NamedNode> children = new ArrayList<NamedNode>();
        if (writeTree.getValue() != null) {
            for ( NamedNode entry : writeTree.getValue()) {
                children.add(new NamedNode(entry.getName(), entry.getNode()));
            }
        } else {
            for (Map.Entry<ChildKey, ImmutableTree<Node>> childEntry : writeTree.getChildren()) {
                ImmutableTree<Node> childTree = childEntry.getValue();
                if (childTree.getValue() != null) {
                    children.add(new NamedNode(childEntry.getKey(),  childTree.getValue()));
                }
            }
        }
        return children;
    }

    public CompoundWrite getSubtree(Path path) {
        CompoundWrite subtree;
        if (path.isEmpty()) {
            subtree = this;
        } else {
            // A complete node covering path becomes the whole subtree; otherwise the raw tree
            // below path is used.
            Node shadowingNode = getCompleteNode(path);
            if (shadowingNode != null) {
                subtree = new CompoundWrite(new ImmutableTree<Node>(shadowingNode));
            } else {
                subtree = new CompoundWrite(writeTree.subtree(path));
            }
        }
        return subtree;
    }

    /**
     * Splits by immediate child key; a value held at the root itself is not put in the map.
     */
    public Map<ChildKey, CompoundWrite> toMap() {
        Map<ChildKey, CompoundWrite> map = new HashMap<ChildKey, CompoundWrite>();
        for (Map.Entry<ChildKey, ImmutableTree<Node>> entry : writeTree.getChildren()) {
            map.put(entry.getKey(), new CompoundWrite(entry.getValue()));
        }
        return map;
    }

    public boolean isEmpty() {
        return writeTree.isEmpty();
    }

    private   Node applySubtreeWrites(
            Path relativePath,
             ImmutableTree<Node> writeTree,
               Node node) {
        if (writeTree.getValue() != null) {
            // The write at this level replaces the whole subtree, so we're done here
            return node.updateChild(relativePath, writeTree.getValue());
        } else {
            // No value at this level: recurse into each child, keeping any priority write aside
            // until all children are applied.
            Node priorityWrite = null;
            for (Map.Entry<ChildKey, ImmutableTree<Node>> childTreeEntry : writeTree.getChildren()) {
                ImmutableTree<Node> childTree = childTreeEntry.getValue();
                ChildKey childKey = childTreeEntry.getKey();
                if (childKey.isPriority()) {
                    // Apply priorities at the end so we don't update priorities for either empty nodes or forget
                    // to apply priorities to empty nodes that are later filled
                    assert childTree.getValue() != null : "Priority writes must always be leaf nodes";
                    priorityWrite = childTree.getValue();
                } else {
                    node = applySubtreeWrites(relativePath.child(childKey), childTree, node);
                }
            }
            // If there was a priority write, we only apply it if the node is not empty
            if (!node.getChild(relativePath).isEmpty() && priorityWrite != null ) {
                node = node.updateChild(relativePath.child(ChildKey.getPriorityKey()), priorityWrite);
            }
            return node;
        }
    }

    public  Node applyToNode( Node node) {
        // Starting at the empty path places every write relative to the given node.
        return applySubtreeWrites(Path.empty(), writeTree, node);
    }

    public Map<String, Object> toValueMap(boolean includePriorityLeafNodes) {
        final Map<String, Object> map = new HashMap<String, Object>();
        // Each path visited by foldKind maps to its node's value, with includePriorityLeafNodes
        // passed on to getValue.
        writeTree.foldKind(new TreeVisitor<Node, Void>() {
            @Override
             public Void visit(Path path,  Node node, Void accum) {
                map.put(path.toString(), node.getValue(includePriorityLeafNodes));
                return null;
            }
        });
        return map;
    }

    @Override
    public Iterator<Map.Entry<Path, Node>> iterator() {
        // Yields the (path, node) entries in the order the ImmutableTree iterator gives them.
        return writeTree.iterator();
    }

}
