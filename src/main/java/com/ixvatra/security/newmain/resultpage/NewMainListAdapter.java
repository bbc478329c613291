/*
 * Shows in a ListView the card list that ResultListManager builds. The constructor wires an
 * AdapterResultCallback to this adapter. Each refresh stores the listener, then creates or updates
 * the manager, whose rebuild pushes the new list through that callback into items. Nothing here
 * calls notifyDataSetChanged; the listener passed to refresh is the only party told that a new
 * list arrived.
 */
package com.ixvatra.security.newmain.resultpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.cmcm.ad.ui.util.ViewUtils;
import com.ixvatra.security.newmain.resultpage.callback.NewMainListViewActionListener;
import com.ixvatra.security.newmain.resultpage.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 新主界面列表的Adapter
 *
 * ListView只负责展示。不负责做任何卡片的控制与逻辑。
 * 这个Adapter接收ResultListManager发过来的信息。负责展示。
 */
public class NewMainListAdapter extends BaseAdapter {
    /**
     * Package-private so AdapterResultCallback can replace it; getCount and getView treat null as
     * an empty list.
     */
    List<ResultCard> items = new ArrayList<ResultCard>();

    private ResultListManager listManager;
    private ResultCallback callback;

    private LayoutInflater inflater;
    private Context context;
    
    /**
     * Read by AdapterResultCallback at the moment data arrives, so it must be set before the
     * manager rebuilds.
     */
    NewMainListViewActionListener listener;

    public NewMainListAdapter(Context context) {
        callback = new AdapterResultCallback(this);
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    public void refresh(NewMainListViewActionListener newMainListViewActionListener, List<Integer> currentShowCardIds, boolean hasTrackShow) {
        // Stored first because creating or updating the manager below delivers the new list
        // synchronously through the callback, which reads this listener.
        listener = newMainListViewActionListener;
        // 必须要关联Manager
        if (listManager == null) {
            listManager = new ResultListManager(context, callback, currentShowCardIds, hasTrackShow);
        } else {
            // The manager keeps its first callback and only takes this one if it has none, so both
            // paths lead back to this adapter.
            listManager.update(callback, currentShowCardIds, hasTrackShow);
        }
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable when the list is rebuilt in a new order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View bindView = convertView;
        if (items != null) {
            // The card decides whether convertView can be reused, based on its tag, and returns
            // the view to show.
            bindView = items.get(position).bindView(inflater, convertView);
            // 设为可见
            ViewUtils.setVisibility(bindView, View.VISIBLE);
            // Replaces whatever layout params the inflated view had, since the card inflates with
            // a null parent.
            bindView.setLayoutParams(
                    new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            bindView.clearAnimation();
        }
        return bindView;
    }

    /**
     * 找到List中第一个Item是ResultCard类型的位置
     */
    public int findFirstItemIndex() {
        // Every non-null entry is a ResultCard, so this returns the index of the first non-null
        // entry (0 for a normal list) and -1 for a null or empty list.
        if (items != null) {
            for (int i = 0; i < items.size(); ++i) {
                ResultCard item = items.get(i);
                if (item instanceof ResultCard) {
                    return i;
                }
            }
        }
        return -1;
    }
}
