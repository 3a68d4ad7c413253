/*
 * Stand-in for the chat SDK's UI module: views built in code over the in-process chat store;
 * not the vendor's code.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.customview.EmptyView;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Lists the users of the map given by setContactsMap, sorted by shown name (memo, else nick, else
 * what the profile provider gives, else user name). onActivityCreated calls initView, then setUpView; subclasses may override both.
 */
public class EaseContactListFragment extends Fragment {
    public interface EaseContactListItemClickListener {
        void onListItemClicked(EaseUser user);
    }

    protected ListView listView;
    protected final List<EaseUser> contactList = new ArrayList<EaseUser>();
    protected Map<String, EaseUser> contactsMap;

    private EmptyView emptyView;
    private BaseAdapter adapter;
    private EaseContactListItemClickListener listItemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        listView = new ListView(getContext());
        emptyView = new EmptyView(getContext());
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    /** Shows the empty view while the list has no rows. */
    protected void initView() {
        listView.setEmptyView(emptyView);
    }

    /** Fills the list from the contacts map; a tap goes to the item click listener. */
    protected void setUpView() {
        fillContactList();
        adapter = new ContactAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked((EaseUser) listView.getItemAtPosition(position));
                }
            }
        });
    }

    /** Rebuilds the list from the contacts map; from another thread it is posted to the main looper. */
    public void refresh() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }
        fillContactList();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The map is kept, not copied; refresh reads it again. */
    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        this.contactsMap = contactsMap;
    }

    public void setContactListItemClickListener(EaseContactListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

    private void fillContactList() {
        contactList.clear();
        if (contactsMap != null) {
            contactList.addAll(contactsMap.values());
        }
        Collections.sort(contactList, new Comparator<EaseUser>() {
            @Override
            public int compare(EaseUser a, EaseUser b) {
                return shownName(a).compareTo(shownName(b));
            }
        });
    }

    private static String shownName(EaseUser user) {
        if (user.getMemo() != null && user.getMemo().length() > 0) {
            return user.getMemo();
        }
        if (user.getNick() != null && user.getNick().length() > 0) {
            return user.getNick();
        }
        return EaseUserUtils.getDisplayName(user.getUsername());
    }

    private class ContactAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return contactList.size();
        }

        @Override
        public Object getItem(int position) {
            return contactList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView name = (TextView) convertView;
            if (name == null) {
                name = new TextView(parent.getContext());
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                        parent.getResources().getDisplayMetrics());
                name.setPadding(pad, pad, pad, pad);
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            name.setText(shownName(contactList.get(position)));
            return name;
        }
    }
}
