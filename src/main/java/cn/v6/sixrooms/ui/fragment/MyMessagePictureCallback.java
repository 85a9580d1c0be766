/*
 * Fills the profile's three picture slots from a loaded picture list, or shows the empty-pictures
 * state when the list is empty or the failure flag says so.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.bean.UserPictureBean;
import cn.v6.sixrooms.callback.PictureListCallback;

import java.util.List;

class MyMessagePictureCallback implements PictureListCallback
{
    
    final MyMessageFragment fragment;
    
    MyMessagePictureCallback(MyMessageFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onCodeError(int code)
    {
        fragment.activity.showErrorToast(code);
    }
    
    @Override
    public void onFailed(String flag, String content)
    {
        // Flags "401" and "402" both show the empty state instead of an error; any other flag goes
        // through handleErrorResult.
        if ("401".equals(flag))
        {
            fragment.showPictureEmpty();
        }
        else
        {
            if ("402".equals(flag))
            {
                fragment.showPictureEmpty();
            }
            else
            {
                fragment.activity.handleErrorResult(flag, content, fragment.activity);
            }
        }
    }
    
    @Override
    public void onPicturesLoaded(List<UserPictureBean> list, int total)
    {
        // The server's total is stored in picturePosition before the list size is inspected.
        fragment.picturePosition = total;
        int j;
        j = list.size();
        // Sizes 1 to 3 hide the placeholder, fill that many slots in order and make the unused
        // ones INVISIBLE so they keep their space; a list of 2 fills picture1 and picture2 and
        // hides picture3. A size above 3 matches no case, so nothing changes, noPictures included.
        switch (j)
        {
            
            case 0:
                // An empty list sets noPictures and shows the empty state without touching the
                // picture slots.
                fragment.noPictures = true;
                fragment.showPictureEmpty();
                break;
            case 1:
                fragment.noPictures = false;
                fragment.picturePlaceholder.setVisibility(View.GONE);
                fragment.picture2.setVisibility(View.INVISIBLE);
                fragment.picture3.setVisibility(View.INVISIBLE);
                MyMessageFragment.loadPicture(fragment, fragment.picture1, list.get(0).getSourcepath());
                break;
            case 2:
                fragment.noPictures = false;
                fragment.picturePlaceholder.setVisibility(View.GONE);
                fragment.picture3.setVisibility(View.INVISIBLE);
                MyMessageFragment.loadPicture(fragment, fragment.picture1, list.get(0).getSourcepath());
                MyMessageFragment.loadPicture(fragment, fragment.picture2, list.get(1).getSourcepath());
                break;
            case 3:
                fragment.noPictures = false;
                fragment.picturePlaceholder.setVisibility(View.GONE);
                MyMessageFragment.loadPicture(fragment, fragment.picture1, list.get(0).getSourcepath());
                MyMessageFragment.loadPicture(fragment, fragment.picture2, list.get(1).getSourcepath());
                MyMessageFragment.loadPicture(fragment, fragment.picture3, list.get(2).getSourcepath());
                break;
        }
    }
}
