package com.garledor.app.workforce.chat;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garledor.app.workforce.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The conversation list of the chat screens. The user's and the agent's messages are shown as
 * they are added, and the agent's are also read aloud; the IUtterenceCompleted callback hears when
 * the speech engine is ready and when each reading ends.
 */
public class ChatFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String UTTERANCE_ID = "chat_utterance";

    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    private IUtterenceCompleted iUtterenceCompleted;
    private final List<ChatModel> chatMessages = new ArrayList<>();
    private final ChatAdapter chatAdapter = new ChatAdapter();
    private RecyclerView recyclerView;
    private TextToSpeech textToSpeech;
    private boolean ttsReady;

    public ChatFragment() {
    }

    /**
     * The callback is kept on the instance only, so a fragment rebuilt by the system after a
     * process restart has none unless its activity implements it.
     */
    public static ChatFragment newInstance(int columnCount, IUtterenceCompleted iUtterenceCompleted) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        fragment.iUtterenceCompleted = iUtterenceCompleted;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
        textToSpeech = new TextToSpeech(getActivity(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                textToSpeech.setLanguage(Locale.US);
                ttsReady = true;
                if (iUtterenceCompleted != null) {
                    iUtterenceCompleted.TTSInitialized();
                }
            }
        });
        // These callbacks come on a speech engine thread; the activities move to the UI thread
        // themselves.
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                if (iUtterenceCompleted != null) {
                    iUtterenceCompleted.onCompleted();
                }
            }

            @Override
            public void onError(String utteranceId) {
                if (iUtterenceCompleted != null) {
                    iUtterenceCompleted.onCompleted();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.chat_list);
        if (mColumnCount <= 1) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
            layoutManager.setStackFromEnd(true);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), mColumnCount));
        }
        recyclerView.setAdapter(chatAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
    }

    /**
     * Adds a message from a bundle holding ApplicationConstant.REQUEST_MESSAGE and
     * ApplicationConstant.MESSAGE_TYPE. An agent message is also spoken once the engine is ready,
     * replacing any reading still in progress.
     */
    public void addNewChatMessage(Bundle bundle) {
        String message = bundle.getString(ApplicationConstant.REQUEST_MESSAGE);
        String messageType = bundle.getString(ApplicationConstant.MESSAGE_TYPE);
        chatMessages.add(new ChatModel(message, messageType));
        chatAdapter.notifyItemInserted(chatMessages.size() - 1);
        // The list may not have a view yet when the first message arrives; it shows the whole list
        // once created.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(chatMessages.size() - 1);
        }
        if (ApplicationConstant.MESSAGE_TYPE_APP.equals(messageType) && ttsReady) {
            textToSpeech.speak(message, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (iUtterenceCompleted == null && context instanceof IUtterenceCompleted) {
            iUtterenceCompleted = (IUtterenceCompleted) context;
        }
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        textToSpeech.stop();
        textToSpeech.shutdown();
        super.onDestroy();
    }

    /**
     * Implemented by the activity holding this fragment; it hears taps on messages.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(ChatModel item);
    }

    /**
     * Each row holds both bubbles and shows only the sender's: the user's on one side, the
     * agent's on the other.
     */
    class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            holder.item = chatMessages.get(position);
            boolean fromUser = ApplicationConstant.MESSAGE_TYPE_USER.equals(holder.item.getMessageType());
            holder.userMessage.setVisibility(fromUser ? View.VISIBLE : View.GONE);
            holder.appMessage.setVisibility(fromUser ? View.GONE : View.VISIBLE);
            (fromUser ? holder.userMessage : holder.appMessage).setText(holder.item.getMessage());

            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onListFragmentInteraction(holder.item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return chatMessages.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView userMessage;
            final TextView appMessage;
            ChatModel item;

            ViewHolder(View view) {
                super(view);
                userMessage = (TextView) view.findViewById(R.id.tv_user_message);
                appMessage = (TextView) view.findViewById(R.id.tv_app_message);
            }
        }
    }
}
