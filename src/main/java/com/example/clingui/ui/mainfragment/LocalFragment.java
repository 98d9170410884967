/*
 * Local media browser with three tabs: video, image and audio. initFragments creates one child
 * fragment per tab and shows the image tab first. Each tab's click listener puts that tab's
 * fragment into the shared container R.id.resource_list through switchFragment and restyles all
 * three labels. The child fragments are created once in initView and reused on every switch.
 */
package com.example.clingui.ui.mainfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.clingui.BaseFragment;
import com.example.clingui.ui.LocalAudioResouceFragment;
import com.example.clingui.ui.LocalImageResouceFragment;
import com.example.clingui.ui.LocalResouceFragment;

import unnamed.R;

public class LocalFragment extends BaseFragment {
    /**
     * Tab labels. The selected tab is drawn in gray_333 with fake bold, and the other two in gray
     * with normal weight.
     */
    TextView videoTab,imageTab,audioTab;
    LocalResouceFragment videoFragment;
    LocalImageResouceFragment imageFragment;
    LocalAudioResouceFragment audioFragment;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_local;
    }

    @Override
    public void initView(View view) {
        videoTab=view.findViewById(R.id.img_video);
        imageTab=view.findViewById(R.id.img_img);
        audioTab=view.findViewById(R.id.img_audio);
        // initFragments styles the tab views, so they must be found first. initTabListeners uses
        // the fragments, so it has to come after initFragments.
        initFragments();
        initTabListeners();
    }

    private void initFragments(){
        videoFragment=new LocalResouceFragment();
        Bundle videoArgs=new Bundle();
        // Each child fragment gets its own "id" string argument. Arguments are set here, before
        // the fragment is attached, because Android only accepts them before then.
        videoArgs.putString("id","20");
        videoFragment.setArguments(videoArgs);

        imageFragment=new LocalImageResouceFragment();
        Bundle imageArgs=new Bundle();
        imageArgs.putString("id","30");
        imageFragment.setArguments(imageArgs);

        audioFragment=new LocalAudioResouceFragment();
        Bundle audioArgs=new Bundle();
        audioArgs.putString("id","10");
        audioFragment.setArguments(audioArgs);

        // The image tab is the default: its fragment is shown and its label is styled as selected.
        switchFragment(imageFragment, "localResouceFragmentImage",R.id.resource_list);
        videoTab.setTextColor(getResources().getColor(R.color.gray));
        imageTab.setTextColor(getResources().getColor(R.color.gray_333));
        audioTab.setTextColor(getResources().getColor(R.color.gray));

        videoTab.getPaint().setFakeBoldText(false);
        imageTab.getPaint().setFakeBoldText(true);
        audioTab.getPaint().setFakeBoldText(false);

    }
    private void initTabListeners(){
        videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener follows the same steps: show its fragment, recolor all three
                // labels and make only the pressed label bold, so the style matches the fragment
                // on screen.
                switchFragment(videoFragment, "localResouceFragmentVideo",R.id.resource_list);
                videoTab.setTextColor(getResources().getColor(R.color.gray_333));
                imageTab.setTextColor(getResources().getColor(R.color.gray));
                audioTab.setTextColor(getResources().getColor(R.color.gray));

                videoTab.getPaint().setFakeBoldText(true);
                imageTab.getPaint().setFakeBoldText(false);
                audioTab.getPaint().setFakeBoldText(false);
            }
        });
        imageTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same tag as the first switch in initFragments.
                switchFragment(imageFragment, "localResouceFragmentImage",R.id.resource_list);
                videoTab.setTextColor(getResources().getColor(R.color.gray));
                imageTab.setTextColor(getResources().getColor(R.color.gray_333));
                audioTab.setTextColor(getResources().getColor(R.color.gray));

                videoTab.getPaint().setFakeBoldText(false);
                imageTab.getPaint().setFakeBoldText(true);
                audioTab.getPaint().setFakeBoldText(false);
            }
        });
        audioTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tab that is already shown calls switchFragment again with the same
                // fragment.
                switchFragment(audioFragment, "LocalAudioResouceFragment",R.id.resource_list);
                videoTab.setTextColor(getResources().getColor(R.color.gray));
                imageTab.setTextColor(getResources().getColor(R.color.gray));
                audioTab.setTextColor(getResources().getColor(R.color.gray_333));

                videoTab.getPaint().setFakeBoldText(false);
                imageTab.getPaint().setFakeBoldText(false);
                audioTab.getPaint().setFakeBoldText(true);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
