package com.torrafen.moho.v3.fragment.first.detail;

import android.os.Bundle;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.activities.base.BaseFragment;
import com.torrafen.moho.v3.fragment.first.child.TopicCreateFragment;

/**
 * Hosts TopicCreateFragment, as TaskDoingActivity hosts TaskDoingFragment: a post of the "type" extra (0 pictures,
 * 1 audio, 2 video) to the class of the "classId" extra. Nothing in the first commit starts a class post.
 */
public class TopicCreateActivity extends BaseFragment {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_doing);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_container, TopicCreateFragment.newInstance(getIntent().getIntExtra("type", 0), getIntent().getStringExtra("classId")))
                .commit();
    }
}
