/*
 * Computes integer screen bounds for a tree of layout nodes from string values held in a JSON
 * props object, and writes those bounds back into props. updateFromJsonWithSize merges new values
 * into props and resolves left, top, width and height from the edges, sizes and margin that are
 * present. It then calls layoutChildren, which runs applyDockLayout on each child in order. A
 * docked child claims an edge of the parent and shrinks the parent's own left, top, width and
 * height, so every child sees the area its earlier siblings left over. writeBounds and putBound
 * turn the integers back into props values, either as percentages of the parent or reference size,
 * or as values divided by scale.
 */
package io.dcloud.common.adapter.app;

import io.dcloud.common.util.TopicLoader;
import io.dcloud.common.util.JSONUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//布局节点，根据props计算位置与尺寸，并按dock方式布局子节点
public class  LayoutNode {
    /**
     * Supplies the container size for updateFromJson and writeBounds, and acts as refRoot in
     * applyDockLayout; only setParent assigns it.
     */
    private  LayoutNode parent=null;
    /**
     * When non-null, writeBounds uses its width and height instead of the parent's as the
     * percentage base.
     */
    private  LayoutNode reference=null;
    /**
     * Created on the first addChild; while it is null, layoutChildren does nothing.
     */
    private  ArrayList<LayoutNode> children=null;
    public int left;
    public int top;
    public int width;
    public int height;
    public int right;
    public int bottom;
    /**
     * Passed to every convertToScreenInt call, and used as the divisor when putBound writes
     * non-percentage values.
     */
    public float scale=1;
    public  String margin=String.valueOf(0);

    public static byte POSITION_STATIC = 0;
    public static byte POSITION_ABSOLUTE  = 1;
    public static byte POSITION_DOCK = 2;
    public static byte DOCK_LEFT=3;
    public static byte DOCK_RIGHT=4;
    public static byte DOCK_TOP=5;
    public static byte DOCK_BOTTOM=6;
    private byte positionType = POSITION_STATIC;
    /**
     * Stays DOCK_TOP when a docked child's "dock" value is empty or matches none of the four
     * strings.
     */
    private byte dockType=DOCK_TOP;
    /**
     * Remains the same object across updates, because new values are merged into it rather than
     * replacing it.
     */
    public  JSONObject props= JSONUtil.createJSONObject("{}");
    /**
     * When true, every has flag below is true, so keys missing from props are treated as set.
     */
    private boolean ignoreMissing=false;
    public boolean visible=true;
    public static final int unsetValue=0;
    public void setIgnoreMissing(boolean igMis){
        ignoreMissing=igMis;
    }
    /**
     * Returns true only if left, top, width or height changed; a change in right or bottom alone
     * returns false.
     */
    public boolean updateFromJsonWithSize(JSONObject newJson, int containerWidth, int containerHeight){
        boolean boundsChanged = false;
        if(props!=null){
            if(props!=null){
                // Keys absent from newJson keep their earlier values, because the rest of the
                // method reads the merged props.
                JSONUtil.combineJSONObject(props,newJson);
                newJson = props;
            }else{
                props=newJson;
            }
            float oldScale = scale;
            int oldLeft=left,oldTop=top,oldWidth=width,oldHeight=height;
            boolean hasL = (ignoreMissing||!newJson.isNull("left"));
            boolean hasR = (ignoreMissing||!newJson.isNull("right"));
            boolean hasT = (ignoreMissing||!newJson.isNull("top"));
            boolean hasW = (ignoreMissing||!newJson.isNull("width"));
            boolean hasH = (ignoreMissing||!newJson.isNull("height"));
            boolean hasB = (ignoreMissing||!newJson.isNull("bottom"));
            // The third argument differs by key: 0 for left and top, the current size or the
            // container size for width and height depending on whether the key is present, and the
            // previous value for right and bottom.
            left = TopicLoader.convertToScreenInt(JSONUtil.getString(newJson,"left"),containerWidth, unsetValue, oldScale);
            top = TopicLoader.convertToScreenInt(JSONUtil.getString(newJson,"top"),containerHeight, unsetValue, oldScale);
            width = TopicLoader.convertToScreenInt(JSONUtil.getString(newJson,"width"),containerWidth, (hasW==true)?width:containerWidth, oldScale);
            height = TopicLoader.convertToScreenInt(JSONUtil.getString(newJson,"height"),containerHeight, (hasH==true)?height:containerHeight, oldScale);
            right = TopicLoader.convertToScreenInt(JSONUtil.getString(newJson,"right"),containerWidth, right, oldScale);
            bottom = TopicLoader.convertToScreenInt(JSONUtil.getString(newJson,"bottom"),containerHeight, bottom, oldScale);
            boolean autoMargins=false;
            // margin is reassigned only when the key is present, and autoMargins is true only when
            // that value is "auto".
            if(newJson.isNull("margin")==false){
                margin=JSONUtil.getString(newJson,"margin");
                autoMargins=TopicLoader.isEquals("auto" ,margin);
            }
            // Horizontal example with a container width of 360: width 100 and right 20 with no
            // left give left 360-100-20=240. Width 100 with margin auto and no right gives left
            // (360-100)/2=130. Left 10 and right 20 with no width give width 330.
            if(hasL==false){
                //left没有设置
                if(hasW==false&&hasR==true){
                    //left和width没有设置，right设置了，left靠右
                    left=-right;
                }else if(hasW==true&&hasR==false&&autoMargins){
                    //right没有设置，margin为auto时水平居中
                    left=(containerWidth-width)/2;

                }else if(hasW==true&&hasR==true){
                    //left没有设置，width和right设置了，left由宽度和右边确定
                    left=containerWidth-width-right;
                }
            }else{
                //如果left 设置了
                if(hasW==false&&hasR==true){
                    //left和right设置了，width没有设置，宽度由两边确定
                    width=containerWidth-left-right;
                }
            }


            // Uses the same rules vertically: with a container height of 640, height 50 and bottom
            // 0 give top 640-50-0=590.
            if(hasT==false){
                if(hasH==false&&hasB==true){
                    top=-bottom;
                }else if(hasH==true&&hasB==false&&autoMargins){
                    top=(containerHeight-height)/2;

                }else if(hasH==true&&hasB==true){
                    top=containerHeight-height-bottom;
                }
            }else{
                if(hasH==false&&hasB==true){
                    height=containerHeight-top-bottom;
                }
            }
            // Runs before the comparison below, so changes that docking makes to this node's
            // bounds also count toward the result.
            layoutChildren();
            boundsChanged = (oldLeft != left ||oldTop!=top || oldHeight != height || oldWidth != width);
        }
        return boundsChanged;
    }
    /**
     * Reads only the two arguments and ignores this node's own fields.
     */
    public boolean boundsDiffer(LayoutNode a, LayoutNode b) {
        return (
                a.left != b.left ||
                        a.top != b.top ||
                        a.height != b.height ||
                        a.width != b.width);
    }
    /**
     * Does not set the child's parent; call setParent on the child as well, because
     * applyDockLayout reads child.parent.
     */
    public void addChild(LayoutNode child){
        if(children==null){
            children=new ArrayList<LayoutNode>();
        }
        children.add(child);
    }
    public void removeChild(LayoutNode child){
        if(children!=null)
            children.remove(child);
    }
    /**
     * The list order matters, since each docked child takes space from the bounds the earlier
     * children left in this node.
     */
    private void layoutChildren(){
        if(children!=null){
            for(LayoutNode child:children){
                applyDockLayout(this,child);
            }
        }
    }
    /**
     * refRoot gives the size and scale used for conversion, while parent gives the fallback values
     * and has its bounds reduced. Only "dock" children get new bounds; "absolute" and "static"
     * just record the type, and an empty position leaves the type unchanged.
     */
    public static void applyDockLayout(LayoutNode parent,LayoutNode child){
        LayoutNode refRoot=child.parent;
        JSONObject curChild= child.props;
        String positionStr= JSONUtil.getString(curChild,"position");
        if (!TopicLoader.isEmpty(positionStr)){
            if("absolute".equals(positionStr)){
                //绝对布局，不修改 parent但是修改child
                child.positionType = LayoutNode.POSITION_ABSOLUTE;
            }else if("dock".equals(positionStr)){
                child.positionType = LayoutNode.POSITION_DOCK;
                String dockStr= JSONUtil.getString(curChild,"dock");
                if (!TopicLoader.isEmpty(dockStr)){
                    if("bottom".equals(dockStr)){
                        child.dockType = LayoutNode.DOCK_BOTTOM;
                    }else if("top".equals(dockStr)){
                        child.dockType = LayoutNode.DOCK_TOP;
                    }else if("left".equals(dockStr)){
                        child.dockType = LayoutNode.DOCK_LEFT;
                    }else if("right".equals(dockStr)){
                        child.dockType = LayoutNode.DOCK_RIGHT;
                    }
                }
                String leftStr= JSONUtil.getString(curChild,"left");
                String topStr= JSONUtil.getString(curChild,"top");
                String widthStr= JSONUtil.getString(curChild,"width");
                String heightStr= JSONUtil.getString(curChild,"height");
                // Presence is tested by empty strings here, unlike the isNull checks in
                // updateFromJsonWithSize.
                boolean hasLeft = !TopicLoader.isEmpty(leftStr);
                boolean hasTop = !TopicLoader.isEmpty(topStr);
                boolean hasWidth = !TopicLoader.isEmpty(widthStr);
                boolean hasHeight = !TopicLoader.isEmpty(heightStr);

                child.width = TopicLoader.convertToScreenInt(widthStr, refRoot.width, parent.width, refRoot.scale);
                child.height = TopicLoader.convertToScreenInt(heightStr, refRoot.height, parent.height, refRoot.scale);
                // A negative converted size is replaced by the child's parent's size.
                child.width=(child.width<0)?child.parent.width:child.width;
                child.height=(child.height<0)?child.parent.height:child.height;
                int childLeft= TopicLoader.convertToScreenInt(leftStr, refRoot.width, parent.left, refRoot.scale);
                int childTop= TopicLoader.convertToScreenInt(topStr, refRoot.height, parent.top, refRoot.scale);
                int innerTop = 0;
                int innerLeft =childLeft;
                // Example: parent top 0 and height 640 with a child height of 50 gives parent
                // height 590 and child top 590. If top is set and height is not, the parent ends
                // at childTop and the child's height is reduced by childTop.
                if (child.dockType == LayoutNode.DOCK_BOTTOM) {
                    if(hasTop==true&&hasHeight==false){
                        parent.height = childTop - parent.top;
                        child.height -= childTop;
                        innerTop = childTop;
                    }else{
                        parent.height -= child.height;
                        innerTop = parent.height + parent.top;
                    }
                }
                else if (child.dockType == LayoutNode.DOCK_RIGHT) {
                    if(hasLeft==true&&hasWidth==false){
                        parent.width = childLeft - parent.left;
                        child.width -= childLeft;
                        innerTop = childTop;
                    }else{
                        parent.width -= child.width;
                        innerLeft = parent.width + parent.left;
                        innerTop = childTop;
                    }
                }
                else if (child.dockType == LayoutNode.DOCK_LEFT) {
                    // Parent left is advanced by the child's width. Example: parent left 0, child
                    // width 80, parent width 360 gives parent left 80 and width 280.
                    innerLeft = parent.left;
                    parent.left +=  child.width;
                    parent.width -= child.width;
                    innerTop = childTop;
                }
                else if (child.dockType == LayoutNode.DOCK_TOP ) {
                    // Example: parent top 0 with a child height of 44 puts the child at top 0,
                    // moves the parent's top to 44 and reduces its height by 44; the child's left
                    // stays at childLeft.
                    innerTop = parent.top;
                    parent.top += child.height;
                    parent.height -= child.height;
                }else{
                    innerTop = childTop;
                }
                child.left=innerLeft;
                child.top=innerTop;
            }else if ("static".equals(positionStr)){
                child.positionType = LayoutNode.POSITION_STATIC;
            }
        }
    }
    /**
     * Copies the numeric bounds first, then merges the source's props into this node's props and
     * recomputes; this node's parent must already be set.
     */
    public void copyFrom(LayoutNode sourceNode){
        scale = sourceNode.scale;
        left=sourceNode.left;
        top=sourceNode.top;
        width=sourceNode.width;
        height=sourceNode.height;
        right=sourceNode.right;
        bottom=sourceNode.bottom;
        updateFromJson(sourceNode.props);

    }
    /**
     * Takes the container size directly, so it also works on a node without a parent.
     */
    public void layout(int containerWidth, int containerHeight){
        updateFromJsonWithSize(props,containerWidth,containerHeight);
    }
    /**
     * Uses the parent's current width and height as the container size, so setParent must have
     * been called.
     */
    public boolean updateFromJson(JSONObject newJson){
        return updateFromJsonWithSize(newJson, parent.width, parent.height);
    }
    /**
     * Recomputes from the stored props, for example after the parent's bounds have changed.
     */
    public void refresh(){
        updateFromJson(props);
    }
    public void setParent(LayoutNode parent){
        this.parent = parent;
    }
    public LayoutNode getParent() {
        return parent;
    }
    public void setReference(LayoutNode newRefer){
        reference= newRefer;
    }
    public void writeBounds(boolean setAnyway,boolean usePercent) {
        int referWidth=reference!=null?reference.width:parent.width;
        int referHeight=reference!=null?reference.height:parent.height;
        putBound("left", left,referWidth, setAnyway, usePercent);
        putBound("top", top, referHeight,setAnyway, usePercent);
        putBound("width", width, referWidth,setAnyway, usePercent);
        putBound("height", height, referHeight,setAnyway, usePercent);
        putBound("right", right, referWidth,setAnyway, usePercent);
        putBound("bottom", bottom, referHeight,setAnyway, usePercent);
    }
    /**
     * Writes only keys already present in props, and keeps each one in its existing percentage or
     * plain form.
     */
    public void commit(){
        writeBounds(false,false);
    }
    /**
     * Skips the key when it is absent and setAnyway is false. Example: point 90 with ref 360 gives
     * "25%", and point 100 with ref 360 gives "27%" because integer division truncates. Otherwise,
     * 200 at scale 2 is stored as 100.0.
     */
    public void putBound(String key,int point,int ref,boolean setAnyway,boolean usePercent){
        try {
            if((props.isNull(key)&&setAnyway==false)==false){
                if((props.isNull(key)==false&&props.getString(key).indexOf("%")>=0)||usePercent){
                    props.put(key,(point*100/ref)+"%");
                }else{
                    props.put(key,point/scale);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
