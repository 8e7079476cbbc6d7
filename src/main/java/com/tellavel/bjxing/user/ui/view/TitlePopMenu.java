/*
 * Shows a drop-down list of ActionItem entries in a PopupWindow placed just below an anchor view.
 * addAction and cleanAction only change the list and mark it dirty. show attaches the adapter to
 * the ListView lazily, re-setting it whenever the list has changed. Tapping an entry dismisses the
 * popup and then reports the item and its position to the registered listener. setSelector
 * highlights one entry by position, and entries with an empty title are drawn as thin separator
 * lines.
 */
package com.tellavel.bjxing.user.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.model.apibean.ActionItem;
import com.tellavel.bjxing.user.utils.UtilTool;

import java.util.ArrayList;

public class TitlePopMenu extends PopupWindow {

    /**
     * Pixel margin used both to push the popup below the anchor, through UtilTool.px2dip, and to
     * keep it away from the right screen edge.
     */
    protected final int LIST_PADDING = 10;

    /**
     * Anchor bounds on screen with the bottom extended by the padding; only its left and bottom
     * are used for placement.
     */
    private Rect mRect = new Rect();

    private final int[] mLocation = new int[2];

    private int popupGravity = Gravity.NO_GRAVITY;

    protected int mScreenWidth;

    protected int mScreenHeight;

    /**
     * Set when the item list changes and cleared by populateActions when the adapter is attached
     * again.
     */
    private boolean mIsDirty;

    private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();

    private Context mContext;

    private ListView mListView;
    private OnItemOnClickListener mItemOnClickListener;


    public TitlePopMenu() {
    }


    public TitlePopMenu(Context context) {
        this(context, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }


    /**
     * weight and height are the popup's width and height, in pixels or as layout constants. Being
     * focusable and outside-touchable with a background set, the popup can be dismissed by a tap
     * outside it.
     */
    public TitlePopMenu(Context context, int weight, int height) {
        super(context);
        mContext = context;

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Screen size is read only once, here.
        mScreenWidth = UtilTool.getScreenWidth();
        mScreenHeight = UtilTool.getScreenHeight();
        setWidth(weight);
        setHeight(height);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(LayoutInflater.from(mContext).inflate(
                R.layout.title_pop, null));
        initUI();
    }


    private void initUI() {
        mListView = (ListView) getContentView().findViewById(R.id.title_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The popup closes first; the listener then gets the entry from mActionItems at
                // the tapped position.
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(
                            mActionItems.get(position), position);
                }
            }
        });

    }
    
    public void show(View anchor) {
        anchor.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchor.getWidth(),
        mLocation[1] + anchor.getHeight() + UtilTool.px2dip(LIST_PADDING));
        if (mIsDirty) {
            populateActions();
        }
        // NO_GRAVITY makes x and y screen coordinates. y is the padded anchor bottom, and x is
        // LIST_PADDING plus half the popup width in from the right edge, e.g. 1080 - 10 - 200 =
        // 870 for a 400 px wide popup.
        showAtLocation(anchor, popupGravity, mScreenWidth - LIST_PADDING - getWidth()/2, mRect.bottom);
    }

    public void show(View anchor, boolean isLeft) {
        anchor.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchor.getWidth(),
                mLocation[1] + anchor.getHeight() + UtilTool.px2dip(LIST_PADDING));

        if (mIsDirty) {
            populateActions();
        }

        // The left variant starts at the anchor's left edge shifted right by UtilTool.px2dip(35);
        // otherwise it uses the same right-side placement as show(View).
        if (isLeft) {
            showAtLocation(anchor, popupGravity,
                    mRect.left + UtilTool.px2dip(35), mRect.bottom);
        } else {
            showAtLocation(anchor, popupGravity, mScreenWidth - LIST_PADDING - getWidth()/2, mRect.bottom);
        }
    }

    /**
     * Setting the adapter again makes the ListView reload every row, which is how added or cleared
     * actions become visible.
     */
    private void populateActions() {
        mIsDirty = false;
        mListView.setAdapter(myBaseAdapter);
    }


    private BaseAdapter myBaseAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mActionItems.size();
        }


        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public Object getItem(int position) {
            return mActionItems.get(position);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ActionItem item = (ActionItem) mActionItems.get(position);
            TextView itemView=null;
            // Titled rows reuse the given view; separators always get a new TextView.
            if (convertView == null) {
                itemView=new TextView(mContext);
            }else{
                itemView=(TextView)convertView;
            }
            // an item without a title is drawn as a separator line
            if (TextUtils.isEmpty(item.mTitle)) {
                    itemView=new TextView(mContext);
                    itemView.setPadding(3, 0, 3, 0);
                    itemView.setHeight(4);
                    itemView.setBackgroundResource(R.drawable.forum_nation_bg_line);
            }else{
                // Only the row at setSelector's position gets the theme color; the initial -1
                // highlights none.
                if(position==current_position)
                    itemView.setTextColor(mContext.getResources().getColor(R.color.themeColor));
                else
                    itemView.setTextColor(mContext.getResources().getColor(android.R.color.white));
                itemView.setBackgroundResource(0);
                // setHeight(4) on a separator pins both min and max height, so a recycled
                // separator needs these and its background reset before it can show a text row.
                itemView.setMinHeight(0);
                itemView.setMaxHeight(Integer.MAX_VALUE);
                itemView.setTextSize(14);
                itemView.setPadding(0, 20, 0, 20);
                itemView.setGravity(Gravity.CENTER);
                itemView.setSingleLine(true);
            }
            itemView.setText(item.mTitle);

            // The icon goes left of the text; clearing it in the else branch stops a reused row
            // from keeping an old icon.
            if (item.mDrawable != null) {
                itemView.setCompoundDrawablePadding(10);
                itemView.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable,
                        null, null, null);
            } else {
                itemView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            return itemView;
        }


    };
    
    public void addAction(ActionItem action) {
        if (action != null) {
            mActionItems.add(action);
            mIsDirty = true;
        }
    }

    public void cleanAction() {
        // Marks the list dirty only if something was removed, so clearing an empty menu forces no
        // reload.
        if (!mActionItems.isEmpty()) {
            mActionItems.clear();
            mIsDirty = true;
        }
    }

    public ActionItem getAction(int position) {
        // Out-of-range positions, negatives included, return null instead of throwing.
        if (position < 0 || position >= mActionItems.size())
            return null;
        return mActionItems.get(position);
    }

    public interface OnItemOnClickListener {
        public void onItemClick(ActionItem item, int position);
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        this.mItemOnClickListener = listener;
    }
    private int current_position=-1;
    public void setSelector(int position){
        current_position=position;
        // Redraws rows so the new highlight shows; until show has attached the adapter, there are
        // no rows to redraw.
        myBaseAdapter.notifyDataSetChanged();
    }
}
