/*
 * Extends the EaseUI contact list so that its data comes from DemoHelper's contact map and tapping
 * a row opens a one-to-one chat. ContactActivity can replace the shown map at any time through
 * setContactsMap.
 */
package net.fennotia.ziyoumao.ui.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseContactListFragment;

import java.util.Hashtable;
import java.util.Map;

public class ContactListFragment extends EaseContactListFragment {
    @Override
    protected void initView() {
        super.initView();
        // Registers the list for a long-press context menu.
        registerForContextMenu(listView);
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    public void showAllContact(){
            Map<String, EaseUser> m = DemoHelper.getInstance().getContactList();
            // When the helper returns a Hashtable, a shallow clone is passed instead. Later
            // changes to the helper's map then don't alter the shown list until this is called
            // again.
            if (m instanceof Hashtable<?, ?>) {
                m = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) m).clone();
            }
            setContactsMap(m);
    }

    @Override
    protected void setUpView() {
        Map<String, EaseUser> m = DemoHelper.getInstance().getContactList();
        if (m instanceof Hashtable<?, ?>) {
            m = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) m).clone();
        }
        setContactsMap(m);
        // The map is set before super.setUpView() so the base class builds the list from it.
        super.setUpView();
        // 进入一个聊天界面
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String username = ((EaseUser) listView.getItemAtPosition(position)).getUsername();
                Intent intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra("userName", username);
                // chatType 1 is used for single chats here, while GroupActivity passes 2 for
                // groups.
                intent.putExtra("chatType", 1);
                startActivity(intent);
            }
        });
    }

}
