/*
 * Supplies ListView rows from a list of IconifiedText items and keeps a parallel list of check
 * flags for edit-mode selection. Both lists are indexed by the same position, and addItem and
 * setListItems keep them the same length. getView reuses or inflates a row, sets padding and text
 * size by Type, and picks the icon. NORMAL, FLODER and ENCODE rows use the item's drawable or a
 * default one. VIDEO rows use a thumbnail from ImageLoader. The icon view's tag holds the row's
 * file path, so a thumbnail that arrives late can tell whether the view still shows that file.
 */
package com.kk.filebrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.xx.imageloader.ImageLoader;
import com.kk.xx.player.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IconifiedTextListAdapter extends BaseAdapter {

    /** Remember our context so we can use it when constructing views. */
    private Context mContext = null;
    
    /**
     * Row data; an item's index here is both its adapter position and its item id.
     */
    private List<IconifiedText> mItems = new ArrayList<IconifiedText>();
    
    private Type mType = Type.NORMAL;
    
    private final boolean SHOW_THUMB = true;
    
    /**
     * Built once per adapter with a Handler bound to the constructing thread's looper; only VIDEO
     * rows use it.
     */
    private ImageLoader mImageLoader; 
    
    private boolean mIsEditMode = false;
    /**
     * One flag per item, in the same order as mItems. getView reads the checkbox state from here,
     * so the state survives view recycling.
     */
    private ArrayList<Boolean> mCheckList = new ArrayList<Boolean>();
    
    public IconifiedTextListAdapter(Context context, Type type) {
        super();
        mContext = context;
        mType = type;
        mImageLoader = new ImageLoader(context, new Handler());
    }
    
    /**
     * Appends an unchecked flag with the item so both lists stay aligned. It does not notify, so
     * the list only redraws when something else triggers a refresh.
     */
    public void addItem(IconifiedText item) {
        mItems.add(item);
        mCheckList.add(false);
    }
    
    /**
     * Keeps the caller's list by reference and resets one unchecked flag per item, so earlier
     * selections are dropped. It does not notify either.
     */
    public void setListItems(List<IconifiedText> items, Type type) {
        mCheckList = new ArrayList<Boolean>();
        for(int i = 0; i < items.size(); i++) {
            mCheckList.add(false);
        }
        mItems = items;
        mType = type;
    }
    
    /** @return The number of items in the list.
     *           
     * @see android.widget.ListAdapter#getCount()
     */
    public int getCount() {
        return mItems.size();
    }
    
    /** @return The item at the given position.
     * @see android.widget.ListAdapter#getItem(int)
     */
    public Object getItem(int position) {
        return mItems.get(position);
    }
    
    /**
     * The position must be within the check list, or ArrayList throws IndexOutOfBoundsException.
     */
    public boolean isChecked(int position) {
        return mCheckList.get(position);
    }
    
    /**
     * Redraws so the visible checkbox shows the new state.
     */
    public void setChecked(int position, boolean isChecked) {
        mCheckList.set(position, isChecked);
        notifyDataSetChanged();
    }
    
    /**
     * Only stores the flag; rows show or hide their checkbox at the next getView, so a refresh is
     * needed before the change appears.
     */
    public void setEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
    }
    
    /** @return The id of the item is its position in the array.
     * @see android.widget.ListAdapter#getItemId(int)
     */
    public long getItemId(int position) {
        return position;
    }
    
    private void initCheckList() {
        for(int i = 0; i < mCheckList.size(); i++) {
            mCheckList.set(i, false);
        }
    }
    
    /**
     * An empty list counts as all checked. With zero items, both this method and isAllUnchecked
     * return true.
     */
    public boolean isAllChecked() {
        for(int i = 0; i < mCheckList.size(); i++) {
            if(mCheckList.get(i) == false) {
                return false;
            }
        }
        return true;
    }
    
    public boolean isAllUnchecked() {
        for(int i = 0; i < mCheckList.size(); i++) {
            if(mCheckList.get(i) == true) {
                return false;
            }
        }
        return true;
    }
    
    public void setAllChecked() {
        for(int i = 0; i < mCheckList.size(); i++) {
            mCheckList.set(i, true);
        }
        notifyDataSetChanged();
    }
    
    public void setAllUnChecked() {
        initCheckList();
        notifyDataSetChanged();
    }
    
    
    /**
     * Collects the files of checked rows in list order. An entry is null when that item was built
     * without a file.
     */
    public ArrayList<File> getSelectFileList() {
        ArrayList<File> ret = new ArrayList<File>();
        for(int i = 0; i < mCheckList.size(); i++) {
            if(mCheckList.get(i) == true)
                ret.add(mItems.get(i).getFile());
        }
        return ret;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // A recycled row is reused as is; otherwise the row is inflated without a parent, so
        // layout params on the XML root are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.iconified_view_item, null);
        }
        ImageView icon = convertView.findViewById(R.id.icon);
        CheckBox editSelect = convertView.findViewById(R.id.item_cb);
        // The checkbox state is set on every bind, because a recycled row may still show another
        // position's state.
        if(mIsEditMode) {
            editSelect.setVisibility(View.VISIBLE);
            editSelect.setChecked(mCheckList.get(position));
        } else {
            editSelect.setVisibility(View.GONE);
        }
        
        int paddingTop = 0;
        int paddingBottom = 0;
        int paddingLeft = 0;
        int paddingEditCheckBoxRight = 0;
        int paddingIconRight = 0;
        // VIDEO rows use a different top/bottom padding dimension from the other types. Left and
        // icon-right padding use the same dimension in both branches.
        if(mType == Type.VIDEO) {
            paddingTop = (int)mContext.getResources().getDimension(R.dimen.item_padding_top_bottom_4);
            paddingBottom = (int)mContext.getResources().getDimension(R.dimen.item_padding_top_bottom_4);
            paddingLeft = (int)mContext.getResources().getDimension(R.dimen.item_padding_left_right_6);
            paddingIconRight = (int)mContext.getResources().getDimension(R.dimen.item_padding_left_right_6);
        } else {
            paddingTop = (int)mContext.getResources().getDimension(R.dimen.item_padding_top_bottom_16);
            paddingBottom = (int)mContext.getResources().getDimension(R.dimen.item_padding_top_bottom_16);
            paddingLeft = (int)mContext.getResources().getDimension(R.dimen.item_padding_left_right_6);
            paddingIconRight = (int)mContext.getResources().getDimension(R.dimen.item_padding_left_right_6);
        }
        
        // The checkbox's right padding is the same for every type.
        paddingEditCheckBoxRight = (int)mContext.getResources().getDimension(R.dimen.item_padding_left_right_1);
        
        icon.setPadding(paddingLeft, paddingTop, paddingIconRight, paddingBottom);
        editSelect.setPadding(paddingLeft, paddingTop, paddingEditCheckBoxRight, paddingBottom);
        
        // The tag is set before any thumbnail request so the callback below can compare against
        // it; null clears a path left over from a recycled row.
        File f = mItems.get(position).getFile();
        if(f != null) {
            icon.setTag(f.getAbsolutePath());
        } else {
            icon.setTag(null);
        }
        TextView name = convertView.findViewById(R.id.name);
        // NORMAL rows fall back to the video drawable when the item has no icon.
        if(mType == Type.NORMAL) {
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.item_normal_size));
            Drawable drawable = mItems.get(position).getIcon();
            if(drawable == null) {
                drawable = mContext.getResources().getDrawable(R.drawable.video);
            }
            icon.setImageDrawable(drawable);
        } else if(mType == Type.VIDEO) {
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.item_normal_size));
            File file = mItems.get(position).getFile();
            if(file != null) {
                final String videoPath = file.getAbsolutePath();
                // A non-null return is shown at once. Otherwise a placeholder is set, and the
                // callback replaces it only if the view's tag still equals this path.
                Bitmap b = mImageLoader.getBitmap(icon, videoPath, new ImageLoader.LoadedCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, ImageView imageView) {
                        // The view may have been recycled for another file meanwhile
                        if (imageView.getTag() != null && imageView.getTag().equals(videoPath)) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }, false);
                if(b == null) {
                    icon.setImageResource(R.drawable.default_img);
                } else {
                    icon.setImageBitmap(b);
                }
            }
        } else if(mType == Type.FLODER || mType == Type.ENCODE) {
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.item_floder_size));
            Drawable drawable = mItems.get(position).getIcon();
            if(drawable == null) {
                if(mType == Type.FLODER) {
                    drawable = mContext.getResources().getDrawable(R.drawable.folder);  
                } else if(mType == Type.ENCODE) {
                    drawable = mContext.getResources().getDrawable(R.drawable.video);
                }
            }
            icon.setImageDrawable(drawable);
        }
        name.setText(mItems.get(position).getText());
        return convertView;
    }
    
    
    /**
     * Chooses row padding, text size and icon source in getView.
     */
    public enum Type {
        NORMAL, VIDEO, FLODER, ENCODE
    }

}
