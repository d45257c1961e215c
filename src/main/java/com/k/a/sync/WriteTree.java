/*
 * Tracks the client's pending writes in order. allWrites keeps every overwrite and merge record in
 * increasing write id, and visibleWrites caches the merged effect of the visible ones. Readers
 * combine those writes with server data to compute event caches, complete children and the next
 * child for a path. removeWrite takes a record out and then patches or rebuilds the cache. Every
 * public method locks the instance, and refAt hands out path-bound views that call back into it.
 */
package com.k.a.sync;

import com.realtime.client.snapshot.ChildKey;
import com.realtime.client.snapshot.ChildNode;
import com.realtime.client.snapshot.EmptyNode;
import com.realtime.client.snapshot.Index;
import com.realtime.client.snapshot.Node;
import com.realtime.client.sync.util.Filter;
import com.realtime.client.sync.view.CacheNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WriteTree {

    /**
     * Chooses the records that feed visibleWrites when it is rebuilt from scratch.
     */
    private static final Filter<WriteRecord> visibleFilter = new Filter<WriteRecord>() {
        @Override
        public boolean matches(WriteRecord value) {
            return value.isVisible();
        }
    };
    private CompoundWrite visibleWrites = CompoundWrite.empty();
    private List<WriteRecord> allWrites = new ArrayList<WriteRecord>();
    /**
     * Highest id added so far; the asserts require new ids to be strictly greater.
     */
    private Long lastWriteId = -1L;

    public WriteTreeRef refAt(Path path) {
        return new WriteTreeRef(path, this);
    }

    /**
     * Hidden overwrites are recorded but kept out of visibleWrites, so only calcEventCache with
     * includeHiddenSets sees them.
     */
    public synchronized void addOverwrite(Path path, Node snap, Long writeId, boolean visible) {
        assert writeId > lastWriteId;
        allWrites.add(new WriteRecord(writeId, path, snap, visible));
        if (visible) {
            this.visibleWrites = this.visibleWrites.addWrite(path, snap);
        }
        this.lastWriteId = writeId;
    }

    /**
     * Merge records carry no visibility flag, and each merge is folded into visibleWrites at once.
     */
    public synchronized void addMerge(Path path, CompoundWrite changedChildren, Long writeId) {
        assert writeId > lastWriteId;
        allWrites.add(new WriteRecord(writeId.longValue(), path, changedChildren));
        visibleWrites = visibleWrites.addCompoundWrite(path, changedChildren);
        lastWriteId = writeId;
    }

    public synchronized WriteRecord getWriteById(long writeId) {
        for (WriteRecord r : allWrites) {
            if (r.getWriteId() == writeId) {
                return r;
            }
        }
        return null;
    }

    /**
     * Returns the path whose events may change, or null when the removed write had no visible
     * effect. idx keeps the removed record's position, so records after it can be told apart from
     * earlier ones once it is gone.
     */
    public synchronized Path removeWrite(long writeId) {

        int idx = 0;
        WriteRecord entryToRemove = null;
        for (Iterator<WriteRecord> itr = allWrites.iterator(); itr.hasNext(); ) {
            WriteRecord current = itr.next();
            if (current.getWriteId() == writeId) {
                entryToRemove = current;
                break;
            } else {
                idx++;
            }

        }
        assert (entryToRemove != null) : "removeWrite called with nonexistent writeId";
        if (entryToRemove == null) {
            return null;
        }
        allWrites.remove(entryToRemove);

        boolean removedWriteWasVisible = entryToRemove.isVisible();
        boolean removedWriteOverlapsWithOtherWrites = false;
        // Scans newest to oldest. A later visible write covering the whole removed path means
        // nothing visible changes, e.g. removing /a while a later overwrite at the root exists
        // returns null. Any visible write lying beneath the removed path forces a rebuild, since
        // the cache merged the removed write's values over it.
        for (int i = allWrites.size() - 1; removedWriteWasVisible && i >= 0; i--) {
            WriteRecord currentWrite = allWrites.get(i);
            if (currentWrite.isVisible()) {
                if (i >= idx && overwriteCovers(currentWrite, entryToRemove.getPath())) {
                    // The removed write is completely covered by another write with a higher
                    // write order
                    removedWriteWasVisible = false;
                    break;
                } else if (entryToRemove.getPath().contains(currentWrite.getPath())) {
                    // The removed write is shadowing this write, so we need to rebuild
                    removedWriteOverlapsWithOtherWrites = true;
                }
            }
        }

        if (!removedWriteWasVisible) {
            return null;
        } else if (removedWriteOverlapsWithOtherWrites) {

            /**
             * There are other writes that are completely shadowed, therefore we need to rebuild
             * the data below. Since it is not possible to undo the actions of the removed write,
             * start from scratch.
             */
            recomputeVisibleWrites();
            return entryToRemove.getPath();
        } else {
            // There's no shadowing. We can safely just remove the write(s) from visibleWrites.
            if (entryToRemove.isOverwrite()) {
                // Without overlap the cache is cleared directly: at the overwrite's path, or at
                // each changed child path under the merge's root.
                this.visibleWrites = this.visibleWrites.removeWrite(entryToRemove.getPath());
            } else {
                for (Map.Entry<Path, Node> subtree : entryToRemove.getChanges()) {
                    Path writePath = subtree.getKey();
                    this.visibleWrites = this.visibleWrites.removeWrite(entryToRemove.getPath().child(writePath));
                }
            }
            return entryToRemove.getPath();
        }
    }

    public synchronized Node getVisibleValue(Path path) {
        // Null unless a visible write fully covers path.
        return this.visibleWrites.getCompleteNode(path);
    }

    public synchronized Node calcCompleteEventCache(final Path treePath, Node optCompleteServerCache) {
        List<Long> writeIdsToExclude = new ArrayList<Long>();
        // An empty exclusion list lets calcEventCache take its cached fast path.
        return calcCompleteEventCacheExcluding(treePath, optCompleteServerCache, writeIdsToExclude);

    }

    public synchronized Node calcCompleteEventCacheExcluding(final Path treePath, Node optCompleteServerCache,
                                                             final List<Long> writeIdsToExclude) {

        return calcEventCache(treePath, optCompleteServerCache, writeIdsToExclude, false);

    }

    public synchronized Node calcEventCache(final Path treePath, Node optCompleteServerCache,
                                            final List<Long> writeIdsToExclude, boolean includeHiddenSets) {
        // Fast path: with nothing excluded and hidden writes ignored, the cached visibleWrites
        // answers directly.
        if (writeIdsToExclude.isEmpty() && !includeHiddenSets) {
            Node shadowingNode = this.visibleWrites.getCompleteNode(treePath);
            if (shadowingNode != null) {
                return shadowingNode;
            } else {
                CompoundWrite subMerge = this.visibleWrites.getSubtree(treePath);
                if (subMerge.isEmpty()) {
                    return optCompleteServerCache;
                } else {
                    // Without server data the writes alone must cover the path itself, or no
                    // complete cache can be built and null is returned.
                    if (optCompleteServerCache == null && !subMerge.hasCompleteChild(Path.empty())) {
                        return null;
                    } else {
                        Node fakeRootNode = (optCompleteServerCache != null) ? optCompleteServerCache
                                : EmptyNode.empty();
                        return subMerge.applyToNode(fakeRootNode);
                    }
                }
            }
        } else {
            // Slow path: this emptiness check still reads visibleWrites, so without hidden sets a
            // path with no visible writes returns the server cache as is.
            CompoundWrite subMerge = this.visibleWrites.getSubtree(treePath);
            if (!includeHiddenSets && subMerge.isEmpty()) {
                return optCompleteServerCache;
            } else {

                if (!includeHiddenSets && optCompleteServerCache == null && !subMerge.hasCompleteChild(Path.empty())) {
                    return null;
                } else {
                    // A record counts if it is visible or hidden sets are wanted, is not excluded,
                    // and its path lies above or below treePath.
                    Filter<WriteRecord> queryClosure = new Filter<WriteRecord>() {
                        @Override
                        public boolean matches(WriteRecord writeRecord) {
                            return (writeRecord.isVisible() || includeHiddenSets) && !writeIdsToExclude.contains(writeRecord.getWriteId()) && (writeRecord.getPath().contains(treePath)
                                    || treePath.contains(writeRecord.getPath()));

                        }
                    };
                    CompoundWrite mergeAtPath = WriteTree.buildVisibleWrites(this.allWrites, queryClosure, treePath);
                    // With no server cache the rebuilt writes are laid over an empty node.
                    Node fakeRootNode = (optCompleteServerCache != null) ? optCompleteServerCache
                            : EmptyNode.empty();
                    return mergeAtPath.applyToNode(fakeRootNode);
                }
            }
        }
    }

    public synchronized Node calcCompleteEventChildren(final Path treePath,
                                                       Node completeServerChildren) {

        // Children are added one at a time to an empty node.
        Node completeChildren = EmptyNode.empty();
        Node topLevelSet = this.visibleWrites.getCompleteNode(treePath);
        if (topLevelSet != null) {
            // A leaf written at the path has no children, so the result stays empty.
            if (!topLevelSet.isLeaf()) {
                for (ChildNode entry : (Iterable<ChildNode>) (Iterable) topLevelSet) {
                    completeChildren = completeChildren.updateImmediateChild(entry.getName(), entry.getNode());
                }
            }
        } else {
            // Initialize the new children as the current server children
            CompoundWrite merge = this.visibleWrites.getSubtree(treePath);
            // Each server child gets the writes below it applied; complete children from the merge
            // then replace or add entries.
            for (ChildNode childEntry : (Iterable<ChildNode>) (Iterable) completeServerChildren) {
                CompoundWrite childMerge = merge.getSubtree(new Path(childEntry.getName()));
                Node childNode = childMerge.applyToNode(childEntry.getNode());
                completeChildren = completeChildren.updateImmediateChild(childEntry.getName(), childNode);
            }

            // Add any complete children we have from the set
            for (ChildNode childEntry : (List<ChildNode>) (List) merge.getCompleteChildren()) {
                completeChildren = completeChildren.updateImmediateChild(childEntry.getName(), childEntry.getNode());
            }
        }
        return completeChildren;
    }


    /**
     * Returns the server child with all user writes applied, or null if a write already covers
     * the child completely
     */
    public synchronized Node calcCompleteChild(final Path treePath, final Path childKey,
                                               Node existingEventSnap, Node existingServerSnap) {
        assert (existingEventSnap != null || existingServerSnap != null) : "Either existingEventSnap or existingServerSnap must exist";

        // childKey is a Path here, so the child may lie several levels below treePath.
        Path path = treePath.child(childKey);

        if (this.visibleWrites.hasCompleteChild(path)) {
            // There is a shadowing write so we don't need to update the cache
            return null;
        } else {
            CompoundWrite childMerge = this.visibleWrites.getSubtree(path);
            if (childMerge.isEmpty()) {
                return existingServerSnap.getChild(childKey);
            } else {
                return childMerge.applyToNode(existingServerSnap.getChild(childKey));
            }
        }
    }

    /**
     * Returns the child's node from the writes or from complete server data, or null if neither
     * covers the child.
     */
    public synchronized Node getCompleteChildFromServer(final Path treePath, final ChildKey childKey,
                                                        CacheNode completeServerData) {

        Path path = treePath.child(childKey);
        Node shadowingNode = this.visibleWrites.getCompleteNode(path);
        if (shadowingNode != null) {
            // We have some overriding sets
            return shadowingNode;
        }
        // We have to check if we have complete data for this child cached on the server
        if (completeServerData.isCompleteForChild(childKey)) {
            // if we do, we simply apply over all writes a the child in the cache.
            CompoundWrite childMerge = this.visibleWrites.getSubtree(path);
            return childMerge.applyToNode(completeServerData.getNode().getImmediateChild(childKey));
        } else {
            // We don't have complete data in the cache for the child.
            return null;
        }

    }


    public synchronized Node getCompleteNode(final Path treePath) {
        return this.visibleWrites.getCompleteNode(treePath);
    }

    /**
     * Returns the first child ordered after startPost, or null if there is none
     */
    public synchronized ChildNode getChildAfterPost(
            final Path treePath,
            Node optCompleteServerData, ChildNode startPost, boolean reverse,
            Index index) {
        ChildNode nextChild = null;
        // A complete write at treePath is used as is; otherwise the writes are laid over the
        // server data, and with neither the result is null.
        CompoundWrite completeWrites = this.visibleWrites.getSubtree(treePath);
        Node compoundWriteAtTreePath = completeWrites.getCompleteNode(Path.empty());

        if (compoundWriteAtTreePath == null) {
            if (optCompleteServerData == null) {
                // No children
                return nextChild;
            }
            compoundWriteAtTreePath = completeWrites.applyToNode(optCompleteServerData);
        }
        // Smallest child that is ordered after startPost
        nextChild = null;
        // Linear scan keeping the smallest child ordered strictly after startPost for the index
        // and direction; e.g. with key ordering, children a, b, c and startPost a give b.
        for (ChildNode child : (Iterable<ChildNode>) (Iterable) compoundWriteAtTreePath) {
            if (index.compare(child, startPost, reverse) > 0 && (nextChild == null || index.compare(child, nextChild, reverse) < 0)) {
                nextChild = child;
            }
        }
        return nextChild;
    }

    // ****************************************************************************** Private Methods

    private boolean overwriteCovers(WriteRecord write, Path treePath) {
        // A merge covers the path if any changed child path, rooted at the merge path, equals it
        // or is an ancestor; an overwrite covers it if its own path does.
        if (!write.isOverwrite()) {
            for (Map.Entry<Path, Node> entry : write.getChanges()) {
                Path writePath = entry.getKey();
                if (write.getPath().child(writePath).contains(treePath)) {
                    return true;
                }
            }
            return false;
        } else {
            Path writePath = write.getPath();
            return writePath.contains(treePath);
        }
    }

    private void recomputeVisibleWrites() {
        // Replays every visible record in order from the root, so later writes override earlier
        // ones.
        this.visibleWrites = buildVisibleWrites(allWrites, visibleFilter, Path.empty());
        if (allWrites.size() > 0) {
            // lastWriteId becomes the newest remaining id, or -1 when none remain, so new ids are
            // checked against what is left.
            this.lastWriteId = allWrites.get(allWrites.size() - 1).getWriteId();
        } else {
            this.lastWriteId = -1L;
        }
    }

    /**
     * Rebases each matching write onto startPath. Writes below it keep their relative path, while
     * writes above it contribute only the part under startPath, placed at the root. E.g. startPath
     * /a/b and an overwrite at /a: that overwrite's child b is written at the empty path.
     */
    private static CompoundWrite buildVisibleWrites(List<WriteRecord> writes, Filter<WriteRecord> filter, Path startPath) {

        CompoundWrite compoundWrite = CompoundWrite.empty();
        for (WriteRecord write : writes) {
            if (filter.matches(write)) {
                Path writePath = write.getPath();
                if (write.isOverwrite()) {
                    if (startPath.contains(writePath)) {
                        Path relativePath = Path.concat(startPath, writePath);
                        compoundWrite = compoundWrite.addWrite(relativePath, write.getOverwrite());
                    } else if (writePath.contains(startPath)) {
                        Path relativePath = Path.concat(writePath, startPath);
                        compoundWrite = compoundWrite.addWrite(Path.empty(), write.getOverwrite().getChild(relativePath));
                    } else {
                        // There is no overlap between root path and write path, ignore write
                    }
                } else {
                    if (startPath.contains(writePath)) {
                        Path relativePath = Path.concat(startPath, writePath);
                        compoundWrite = compoundWrite.addCompoundWrite(relativePath, write.getChanges());
                    } else if (writePath.contains(startPath)) {
                        Path relativePath = Path.concat(writePath, startPath);
                        if (relativePath.isEmpty()) {
                            // The merge was made exactly at the start path, so it applies at the root
                            compoundWrite = compoundWrite.addCompoundWrite(Path.empty(), write.getChanges());
                        } else {
                            // There's a compoundWrite for a parent of this merge, so take the child node
                            Node child = write.getChanges().getCompleteNode(relativePath);
                            // A merge above startPath counts only if it holds a complete node
                            // covering startPath; partial changes deeper inside are dropped.
                            if (child != null) {
                                compoundWrite = compoundWrite.addWrite(Path.empty(), child);
                            }
                        }
                    } else {
                        // There is no overlap between root path and write path, ignore write
                    }
                }
            }
        }
        return compoundWrite;
    }
}
