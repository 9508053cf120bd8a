/*
 * Maps the two red-packet layouts to their generated binding classes for the data-binding runtime.
 * A static table turns each layout resource id into a local ordinal, 1 or 2. getDataBinder uses
 * that ordinal to pick a case, checks the root view's tag against one literal and constructs the
 * binding. getLayoutId goes the other way, from tag string to resource id, and collectDependencies
 * names two further mappers. The tables are filled only in static initializers and are read
 * afterwards.
 */
package com.jallenia.sign_utils;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityRedPacketBinding;
import unnamed.ActivityRedPacketRuleBinding;
import unnamed.RedPacketIds;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYREDPACKET = 1;

  private static final int LAYOUT_ACTIVITYREDPACKETRULE = 2;

  /**
   * Keys are layout resource ids and values are the ordinals above. SparseIntArray.get returns 0
   * for an absent key, so ordinals must stay above 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(RedPacketIds.activityRedPacket, LAYOUT_ACTIVITYREDPACKET);
    layoutIds.put(RedPacketIds.activityRedPacketRule, LAYOUT_ACTIVITYREDPACKETRULE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // An id this mapper does not own gives 0 and falls through to return null without reading the
    // view's tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYREDPACKET: {
          // The tag must equal this literal exactly, and it must stay identical to the matching
          // LayoutIds key, or getLayoutId and this method disagree.
          if ("layout/activity_red_packet_0".equals(tag)) {
            return new ActivityRedPacketBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_red_packet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREDPACKETRULE: {
          if ("layout/activity_red_packet_rule_0".equals(tag)) {
            return new ActivityRedPacketRuleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_red_packet_rule is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so SparseArray.get returns null for every other id.
    return BrNames.names.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layouts.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here is bound from several root views, so this overload returns null whenever it
    // does not throw.
    return null;
  }

  private static class BrNames {
    static final SparseArray<String> names = new SparseArray<String>(1);

    static {
      names.put(0, "_all");
    }
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> layouts = new HashMap<String, Integer>(2);

    static {
      layouts.put("layout/activity_red_packet_0", RedPacketIds.activityRedPacket);
      layouts.put("layout/activity_red_packet_rule_0", RedPacketIds.activityRedPacketRule);
    }
  }
}
