/*
 * Shows the message tab: two tiles that open the friends and group chat screens, plus an embedded
 * EaseConversationListFragment when the stored loginState is "1". initListFragmnet also registers
 * an EMMessageListener with the chat client. For each received message, the listener caches the
 * sender's "nickname" and "headimage" attributes in MySharedPreferences under keys built from the
 * sender id, then refreshes the list. The listener is removed before a new one is registered and
 * again in onDestroyView, so the fragment keeps at most one attached.
 */
package net.fennotia.ziyoumao.Fragment.HomePageFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.UI.ChatMode.ChatActivity;
import net.fennotia.ziyoumao.UI.ChatMode.ChatWithGroupActivity;
import net.fennotia.ziyoumao.UI.ChatMode.FriendsActivity;
import net.fennotia.ziyoumao.Utils.MySharedPreferences;

public class MessageFragment extends Fragment {


    /**
     * Created only in initListFragmnet, so it stays null while the user is logged out.
     */
    private EaseConversationListFragment conversationList;
    private LinearLayout ll_chat_friends,ll_char_with_group;
    /**
     * Kept so that the same instance can later be removed from the chat manager.
     */
    private EMMessageListener messageListener;

    public MessageFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_message_fragment, null);

        ll_chat_friends = (LinearLayout) inflate.findViewById(R.id.user_friends);
        ll_char_with_group = (LinearLayout) inflate.findViewById(R.id.chat_with_group);

        String loginState = MySharedPreferences.getStorageFromSharedPreference(getActivity(), "loginState");

        initEvent();

        // A logged-out user gets the tiles but no conversation list and no message listener.
        if(loginState.equals("1")){

            initListFragmnet();
        }



        return inflate;
    }

    public void initListFragmnet(){

        conversationList = new EaseConversationListFragment();

        conversationList.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {

                Intent intent = new Intent(getActivity(), ChatActivity.class);

                intent.putExtra("userName", conversation.getUserName());

                // chatType: 1 = single chat, 2 = group chat
                if (conversation.getType() == EMConversation.EMConversationType.Chat) {

                    intent.putExtra("chatType", 1);
                } else if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                    intent.putExtra("chatType", 2);
                }

                // Both values come from attributes on the conversation's last message. The
                // nickname read has a null default; the headimage read has none and throws
                // HyphenateException when the attribute is missing. That exception is caught, so
                // the chat still opens, with a nickname extra but no headimage extra.
                try {
                    intent.putExtra("nickname", conversation.getLastMessage().getStringAttribute("nickname", null));
                    intent.putExtra("headimage", conversation.getLastMessage().getStringAttribute("headimage"));
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }


                getActivity().startActivity(intent);
            }
        });

        // Captures the application context so the listener's preference reads and writes don't go
        // through getActivity(), which returns null once the fragment is detached.
        final Context appContext = getActivity().getApplicationContext();
        if (messageListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        }
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                for(EMMessage msg:list){

                    try {
                        // If either attribute is missing, the exception skips this message before
                        // anything is stored, and the loop moves on to the next message.
                        String msg_nickname = msg.getStringAttribute("nickname");
                        String msg_headimage = msg.getStringAttribute("headimage");

                        // Keys are the sender id plus a suffix; for example, sender "u42" maps to
                        // "u42_nickname" and "u42_headimage".
                        String local_nickname = MySharedPreferences.getStorageFromSharedPreference(appContext,msg.getFrom()+"_nickname");
                        String local_headimage = MySharedPreferences.getStorageFromSharedPreference(appContext,msg.getFrom()+"_headimage");


                        // Each value is written only when it differs from the cached one.
                        if(!local_nickname.equals(msg_nickname)){
                            MySharedPreferences.StorageBySharedPreference(appContext,msg.getFrom()+"_nickname",msg_nickname);
                        }
                        if(!local_headimage.equals(msg_headimage)){
                            MySharedPreferences.StorageBySharedPreference(appContext,msg.getFrom()+"_headimage",msg_headimage);
                        }

                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }

                }
                // Refreshes once per batch, after every message in the list has been processed.
                conversationList.refresh();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object o) {

            }
        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        // Replacing through the child fragment manager puts the list in the conversationList
        // container and ties its lifecycle to this fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.conversationList,conversationList).commit();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops the chat manager from calling a listener whose list no longer
        // has a view. Clearing the field also lets a later initListFragmnet skip the removal.
        if (messageListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(messageListener);
            messageListener = null;
        }
    }

    private void initEvent() {
        ll_chat_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), FriendsActivity.class));
            }
        });

        ll_char_with_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ChatWithGroupActivity.class));
            }
        });
    }
}
