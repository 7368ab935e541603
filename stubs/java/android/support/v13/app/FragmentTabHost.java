/*
 * Stand-in for support-v13's android.support.v13.app.FragmentTabHost, which is not served: a
 * TabHost whose tabs each show an android.app.Fragment in a container of the host activity.
 * Written from its callers (MainActivity): setup(Context, FragmentManager, int), addTab(TabSpec,
 * Class, Bundle), and the plain TabHost members newTabSpec, getTabWidget and setCurrentTab.
 */
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The current tab is not saved with the instance state here, unlike support-v13, whose host saves
 * it and restores it.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /** One entry per tab: the tag, the fragment class and its arguments; fragment once made. */
    private static final class Tab {
        final String tag;
        final Class<?> fragmentClass;
        final Bundle args;
        Fragment fragment;

        Tab(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private Tab shownTab;

    public FragmentTabHost(Context context) {
        super(context, null);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Finds the TabWidget (@android:id/tabs) and the FrameLayout (@android:id/tabcontent) in this
     * host, and remembers where the tab fragments go.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        // Another OnTabChangeListener set on this host later replaces this one and stops the
        // fragments switching in this stub, unlike support-v13, whose host keeps its own listener
        // and passes each tab change on to the one set.
        setOnTabChangedListener(this);
    }

    /**
     * The tab's own content is an empty view; its fragment, made from fragmentClass with args when
     * the tab is first shown, goes into the container given to setup.
     */
    public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                View view = new View(getContext());
                view.setMinimumWidth(0);
                view.setMinimumHeight(0);
                return view;
            }
        });
        Tab tab = new Tab(tabSpec.getTag(), fragmentClass, args);
        // A fragment left from a saved state is taken over, hidden until its tab is shown.
        tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
        if (tab.fragment != null && !tab.fragment.isDetached()) {
            fragmentManager.beginTransaction().detach(tab.fragment).commit();
        }
        tabs.add(tab);
        // The first tab added becomes current here, which shows its fragment.
        super.addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        Tab next = null;
        for (Tab tab : tabs) {
            if (tab.tag.equals(tabId)) {
                next = tab;
                break;
            }
        }
        if (next == null || next == shownTab) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (shownTab != null && shownTab.fragment != null) {
            transaction.detach(shownTab.fragment);
        }
        if (next.fragment == null) {
            next.fragment = Fragment.instantiate(context, next.fragmentClass.getName(), next.args);
            transaction.add(containerId, next.fragment, next.tag);
        } else {
            transaction.attach(next.fragment);
        }
        shownTab = next;
        transaction.commit();
        fragmentManager.executePendingTransactions();
    }
}
