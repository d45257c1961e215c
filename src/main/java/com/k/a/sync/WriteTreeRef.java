package com.k.a.sync;

import com.realtime.client.snapshot.ChildKey;
import com.realtime.client.snapshot.ChildNode;
import com.realtime.client.snapshot.Index;
import com.realtime.client.snapshot.Node;
import com.realtime.client.sync.view.CacheNode;

import java.util.Collections;
import java.util.List;

/**
 * Binds a shared WriteTree to one path. It holds no state of its own, and every call goes to the
 * tree with that path.
 */
public class WriteTreeRef {
	
    private final Path path;
    private final WriteTree writeTree;

    public WriteTreeRef(Path path, WriteTree pendingDataTree) {
        this.path = path;
        this.writeTree = pendingDataTree;
    }
    
    /**
     *  If possible, returns a complete event cache, using the underlying server data if possible.
     *
     * @param serverDataNode Optionally A complete server cache, if we have one
     * @return A complete cache, if it is possible to calculate one from the data we have
     */
    public Node calcCompleteEventCache( Node serverDataNode) {
        // An empty exclusion list with hidden writes off takes the cheaper path in
        // WriteTree.calcEventCache.
        return this.calcEventCacheExcluding(serverDataNode, Collections.<Long>emptyList());
    }
    
    /**
     *  If possible, returns a complete event cache, using the underlying server data if possible. In addition, can be used to exclude arbitrary writes.
     *
     * @param serverDataNode Optionally A complete server cache, if we have one
     * @return A complete cache, if it is possible to calculate one from the data we have
     */
    public Node calcEventCacheExcluding( Node serverDataNode,
                                         List<Long> excludeWriteIds) {
        return this.calcEventCacheWithFilter(serverDataNode, excludeWriteIds, false);
    }
    
    /**
     *  If possible, returns a complete event cache, using the underlying server data if possible. In addition, can be used to get a cache that includes hidden writes, and excludes arbitrary writes. Note that customizing the returned node can lead to a more expensive calculation.
     *
     * @param serverDataNode Optionally A complete server cache, if we have one
     * @return A complete cache, if it is possible to calculate one from the data we have
     */
    public Node calcEventCacheWithFilter( Node serverDataNode,
                                          List<Long> excludeWriteIds,
                                          boolean includeHiddenWrites) {
        // A non-empty exclusion list or includeHiddenWrites makes the tree rebuild a merge from
        // all writes.
        return writeTree.calcEventCache(path, serverDataNode, excludeWriteIds, includeHiddenWrites);
    }
    
    /**
     * This is the complete event children. For complete children, this is the same as the complete event cache
     */
    public Node calcCompleteEventChildren( Node serverNode) {
        return writeTree.calcCompleteEventChildren(path, serverNode);
    }
    
    /**
     * Returns the server child at the given key with all writes applied, or null if a write
     * already covers that child completely.
     */
    public Node calcCompleteChild( Path childKey,
                                   Node existingEventNode,
                                   Node existingServerNode) {
        // childKey is joined under this ref's path. existingServerNode must be non-null unless a
        // write already covers the child.
        return writeTree.calcCompleteChild(path, childKey, existingEventNode, existingServerNode);
    }

    /**
     * Returns a new write ref at the given child path
     */
    public WriteTreeRef childRef( ChildKey child) {
        // The child ref shares the same WriteTree, and only the path changes.
        return new WriteTreeRef(this.path.child(child), this.writeTree);
    }
    
    /**
     * Returns a node with complete data for a child if the user has already overwritten the data for that child or such data exists in the cache
     */
    public Node calcEventCacheAfterServerOverwrite( final ChildKey childKey, 
                                                    CacheNode existingServerSnap) {
        // Returns null when neither a write nor complete server data covers the child.
        return writeTree.getCompleteChildFromServer(path, childKey, existingServerSnap);
    }
    
    /**
     * Returns the complete node written at the given relative path, or null
     */
    public Node getCompleteNode( Path relativePath ) {
        // relativePath is taken below this ref's path before the lookup.
        Path writeTreeRef = this.path.child(relativePath);
        return writeTree.getCompleteNode(writeTreeRef);
    }
    
    
    /**
     * Get the first complete child ordered after startAfterPost
     *
     * @param complete  A complete node holding all children
     * @param startAfterPost  A child key. The returned child must be ordered after this one
     * @param reverse    if returned result should be reversed
     * @param comparator comparator for ordering
     * @return   The next child, or null, if the complete child cache contains no children ordered behind the specified one
     */
    public ChildNode getChildAfterPost( Node complete, ChildNode startAfterPost, boolean reverse, Index comparator) {
        return writeTree.getChildAfterPost(path, complete, startAfterPost, reverse, comparator);
    }
	
}
