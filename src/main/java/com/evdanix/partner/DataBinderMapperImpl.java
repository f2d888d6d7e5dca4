/*
 * Connects layout resource ids and root-view tag strings to generated binding classes for fourteen
 * layouts, and turns binding-variable ids back into their names. getDataBinder first maps a
 * resource id to a small local case number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag before it builds a binding. getLayoutId goes the other way, from tag string to
 * resource id, through InnerLayoutIdLookup. Adding a layout means keeping four places in step: a
 * constant, an entry in each lookup table and a switch case whose tag string matches the table key
 * exactly.
 */
package com.evdanix.partner;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.partner.databinding.ActivityAddDestinationBindingImpl;
import com.evdanix.partner.databinding.ActivityBonusBindingImpl;
import com.evdanix.partner.databinding.ActivityDowngradeServiceBindingImpl;
import com.evdanix.partner.databinding.ActivityEarningBindingImpl;
import com.evdanix.partner.databinding.ActivityNotificationsBindingImpl;
import com.evdanix.partner.databinding.ActivityReferralBindingImpl;
import com.evdanix.partner.databinding.ActivityTargetBindingImpl;
import com.evdanix.partner.databinding.DialogShowTargetBindingImpl;
import com.evdanix.partner.databinding.EarningsItemBindingImpl;
import com.evdanix.partner.databinding.FragmentPastTripsBindingImpl;
import com.evdanix.partner.databinding.HistoryListItemBindingImpl;
import com.evdanix.partner.databinding.ItemBonusBindingImpl;
import com.evdanix.partner.databinding.ItemNotificationBindingImpl;
import com.evdanix.partner.databinding.ItemTargetCompletedBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local case numbers run from 1 to 14 and none is 0. SparseIntArray.get returns 0 for an absent
   * key, and getDataBinder reads 0 as a layout this mapper does not own.
   */
  private static final int LAYOUT_ACTIVITYADDDESTINATION = 1;

  private static final int LAYOUT_ACTIVITYBONUS = 2;

  private static final int LAYOUT_ACTIVITYDOWNGRADESERVICE = 3;

  private static final int LAYOUT_ACTIVITYEARNING = 4;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONS = 5;

  private static final int LAYOUT_ACTIVITYREFERRAL = 6;

  private static final int LAYOUT_ACTIVITYTARGET = 7;

  private static final int LAYOUT_DIALOGSHOWTARGET = 8;

  private static final int LAYOUT_EARNINGSITEM = 9;

  private static final int LAYOUT_FRAGMENTPASTTRIPS = 10;

  private static final int LAYOUT_HISTORYLISTITEM = 11;

  private static final int LAYOUT_ITEMBONUS = 12;

  private static final int LAYOUT_ITEMNOTIFICATION = 13;

  private static final int LAYOUT_ITEMTARGETCOMPLETED = 14;

  /**
   * The capacity of 14 matches the fourteen entries. Keys are application resource ids and values
   * are the local case numbers declared above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Filled once when the class initializes, before any getDataBinder call can read it. For
    // example, R.layout.activity_bonus maps to 2, and that value selects the
    // ActivityBonusBindingImpl case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdanix.partner.R.layout.activity_add_destination, LAYOUT_ACTIVITYADDDESTINATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdanix.partner.R.layout.activity_bonus, LAYOUT_ACTIVITYBONUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdanix.partner.R.layout.activity_downgrade_service, LAYOUT_ACTIVITYDOWNGRADESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdanix.partner.R.layout.activity_earning, LAYOUT_ACTIVITYEARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdanix.partner.R.layout.activity_notifications, LAYOUT_ACTIVITYNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdanix.partner.R.layout.activity_referral, LAYOUT_ACTIVITYREFERRAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdanix.partner.R.layout.activity_target, LAYOUT_ACTIVITYTARGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdanix.partner.R.layout.dialog_show_target, LAYOUT_DIALOGSHOWTARGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdanix.partner.R.layout.earnings_item, LAYOUT_EARNINGSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdanix.partner.R.layout.fragment_past_trips, LAYOUT_FRAGMENTPASTTRIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdanix.partner.R.layout.history_list_item, LAYOUT_HISTORYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdanix.partner.R.layout.item_bonus, LAYOUT_ITEMBONUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdanix.partner.R.layout.item_notification, LAYOUT_ITEMNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdanix.partner.R.layout.item_target_completed, LAYOUT_ITEMTARGETCOMPLETED);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view passed in is inspected. Its tag decides whether the binding can be
      // built.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is a hard failure rather than a null result, because the layout id has
        // already been claimed by this mapper.
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns or throws. So for values 1 to 14 control never falls through to
      // the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDDESTINATION: {
          if ("layout/activity_add_destination_0".equals(tag)) {
            return new ActivityAddDestinationBindingImpl(component, view);
          }
          // A mismatched tag is reported with the received value. No other case is tried, even if
          // the tag would match a different layout.
          throw new IllegalArgumentException("The tag for activity_add_destination is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBONUS: {
          if ("layout/activity_bonus_0".equals(tag)) {
            return new ActivityBonusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bonus is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOWNGRADESERVICE: {
          if ("layout/activity_downgrade_service_0".equals(tag)) {
            return new ActivityDowngradeServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_downgrade_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEARNING: {
          if ("layout/activity_earning_0".equals(tag)) {
            return new ActivityEarningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_earning is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONS: {
          if ("layout/activity_notifications_0".equals(tag)) {
            return new ActivityNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREFERRAL: {
          if ("layout/activity_referral_0".equals(tag)) {
            return new ActivityReferralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_referral is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTARGET: {
          if ("layout/activity_target_0".equals(tag)) {
            return new ActivityTargetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_target is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHOWTARGET: {
          if ("layout/dialog_show_target_0".equals(tag)) {
            return new DialogShowTargetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_show_target is invalid. Received: " + tag);
        }
        case  LAYOUT_EARNINGSITEM: {
          if ("layout/earnings_item_0".equals(tag)) {
            return new EarningsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for earnings_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASTTRIPS: {
          if ("layout/fragment_past_trips_0".equals(tag)) {
            return new FragmentPastTripsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_past_trips is invalid. Received: " + tag);
        }
        case  LAYOUT_HISTORYLISTITEM: {
          if ("layout/history_list_item_0".equals(tag)) {
            return new HistoryListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for history_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBONUS: {
          if ("layout/item_bonus_0".equals(tag)) {
            return new ItemBonusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bonus is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIFICATION: {
          if ("layout/item_notification_0".equals(tag)) {
            return new ItemNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTARGETCOMPLETED: {
          if ("layout/item_target_completed_0".equals(tag)) {
            return new ItemTargetCompletedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_target_completed is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in the lookup table. Null tells the caller this
    // mapper has no binding for that id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The remaining views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No cases are listed, so a known layout with a tagged first view still falls through to
      // return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The HashMap returns null for a missing key. The ternary on the next line tests for that
    // before unboxing, which would otherwise throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding-variable id-to-name table: 70 entries with keys 0 to 69. As a nested static
   * class, it is initialized only on its first use, the first convertBrIdToString call, not when
   * the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(70);

    static {
      // The order of puts does not matter: SparseArray keeps its keys sorted, so putting 1 before
      // 0 still stores them in key order.
      sKeys.put(1, "NotificationItem");
      sKeys.put(0, "_all");
      sKeys.put(2, "bonus");
      sKeys.put(3, "bonusAmount");
      sKeys.put(4, "bonusData");
      sKeys.put(5, "bonusList");
      sKeys.put(6, "bonusModel");
      sKeys.put(7, "bonusPaidInLastWeek");
      sKeys.put(8, "category");
      sKeys.put(9, "city_id");
      sKeys.put(10, "clickEvent");
      sKeys.put(11, "clickHandler");
      sKeys.put(12, "clickhandler");
      sKeys.put(13, "completed_rides");
      sKeys.put(14, "completionRate");
      sKeys.put(15, "created_date");
      sKeys.put(16, "date");
      sKeys.put(17, "dayName");
      sKeys.put(18, "days");
      sKeys.put(19, "destination_address");
      sKeys.put(20, "destination_reset_status");
      sKeys.put(21, "destination_status");
      sKeys.put(22, "distance_km");
      sKeys.put(23, "downgradeable");
      sKeys.put(24, "driver");
      sKeys.put(25, "driverData");
      sKeys.put(26, "driver_app_ref_url");
      sKeys.put(27, "driver_commission");
      sKeys.put(28, "earningViewModel");
      sKeys.put(29, "earnings");
      sKeys.put(30, "email");
      sKeys.put(31, "end_time");
      sKeys.put(32, "extra_bonus");
      sKeys.put(33, "extra_rides");
      sKeys.put(34, "first_name");
      sKeys.put(35, "fromDate");
      sKeys.put(36, "hoursData");
      sKeys.put(37, "id");
      sKeys.put(38, "image");
      sKeys.put(39, "isdelete");
      sKeys.put(40, "last_name");
      sKeys.put(41, "lat");
      sKeys.put(42, "link");
      sKeys.put(43, "lng");
      sKeys.put(44, "message");
      sKeys.put(45, "mobile_number");
      sKeys.put(46, "msg");
      sKeys.put(47, "name");
      sKeys.put(48, "onClickHandler");
      sKeys.put(49, "partTripItem");
      sKeys.put(50, "profile_pic");
      sKeys.put(51, "promotion_id");
      sKeys.put(52, "referral_id");
      sKeys.put(53, "referred_by");
      sKeys.put(54, "requiredComplationRate");
      sKeys.put(55, "requiredHours");
      sKeys.put(56, "rides");
      sKeys.put(57, "showTarget");
      sKeys.put(58, "start_time");
      sKeys.put(59, "status");
      sKeys.put(60, "targetList");
      sKeys.put(61, "targetModel");
      sKeys.put(62, "title");
      sKeys.put(63, "toDate");
      sKeys.put(64, "todayEarnings");
      sKeys.put(65, "totalEarning");
      sKeys.put(66, "totalhours");
      sKeys.put(67, "updated_at");
      sKeys.put(68, "user_app_ref_url");
      sKeys.put(69, "user_type");
    }
  }

  /**
   * Holds the tag-to-resource-id table used by getLayoutId. It is initialized on the first
   * getLayoutId call with a non-null tag. Its fourteen keys mirror INTERNAL_LAYOUT_ID_LOOKUP in
   * reverse.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // Each key must equal, character for character, the tag string tested in the matching
      // getDataBinder case. If they differ, a tag resolved here would be rejected there.
      sKeys.put("layout/activity_add_destination_0", com.evdanix.partner.R.layout.activity_add_destination);
      sKeys.put("layout/activity_bonus_0", com.evdanix.partner.R.layout.activity_bonus);
      sKeys.put("layout/activity_downgrade_service_0", com.evdanix.partner.R.layout.activity_downgrade_service);
      sKeys.put("layout/activity_earning_0", com.evdanix.partner.R.layout.activity_earning);
      sKeys.put("layout/activity_notifications_0", com.evdanix.partner.R.layout.activity_notifications);
      sKeys.put("layout/activity_referral_0", com.evdanix.partner.R.layout.activity_referral);
      sKeys.put("layout/activity_target_0", com.evdanix.partner.R.layout.activity_target);
      sKeys.put("layout/dialog_show_target_0", com.evdanix.partner.R.layout.dialog_show_target);
      sKeys.put("layout/earnings_item_0", com.evdanix.partner.R.layout.earnings_item);
      sKeys.put("layout/fragment_past_trips_0", com.evdanix.partner.R.layout.fragment_past_trips);
      sKeys.put("layout/history_list_item_0", com.evdanix.partner.R.layout.history_list_item);
      sKeys.put("layout/item_bonus_0", com.evdanix.partner.R.layout.item_bonus);
      sKeys.put("layout/item_notification_0", com.evdanix.partner.R.layout.item_notification);
      sKeys.put("layout/item_target_completed_0", com.evdanix.partner.R.layout.item_target_completed);
    }
  }
}
