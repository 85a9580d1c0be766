/*
 * Click handler for the verify screen's submit button that rejects an empty phone with a toast and
 * otherwise routes by the fragment's step.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.v6.sixrooms.R;

class MsgVerifySubmitClickListener implements View.OnClickListener
{
    
    final MsgVerifyFragment fragment;
    
    MsgVerifySubmitClickListener(MsgVerifyFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view)
    {
        
        String s = fragment.getPhone();
        // TextUtils.isEmpty treats null and empty text alike, so both get the same toast.
        if (TextUtils.isEmpty(s))
        {
            String resourceString = fragment.getActivity().getResources().getString(R.string.phone_verify_empty);
            fragment.activity.showToast(resourceString);
        }
        else
        {
             // Step 2 submits, step 3 moves on and step 1 triggers the fragment's own action; any
             // other step value matches no case and nothing happens.
             switch (fragment.step)
             {
                 case 2:
                     fragment.submit();
                     break;
                 case 3:
                     fragment.next();
                     break;
                 case 1:
                     fragment.onTrigger();
                     break;
             }
        }
    }
}
