/*
 * Sets up a support screen with a query spinner and a chat list. The spinner lists a "Select
 * Query" placeholder followed by the questions saved in the "Login" preferences. Choosing any
 * other entry sets the spinner back to the placeholder. The chat list is bound, bottom-first, to
 * messageList, which starts empty.
 */
package com.calteto.galiclub;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.galiclub.model.MessageModel;

import chat.ChatAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Support extends AppCompatActivity {

    public RecyclerView chatRecyclerView;
    public Spinner querySpinner;
    public ChatAdapter chatAdapter;

    public ArrayList<MessageModel> messageList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        chatRecyclerView = findViewById(R.id.idRVChats);
        querySpinner = findViewById(R.id.idEdtMessage);

        // The "questions" set saved in the "Login" preferences; none saved leaves only the placeholder.
        final Set<String> questionSet = this.getSharedPreferences("Login",MODE_PRIVATE).getStringSet("questions",java.util.Collections.<String>emptySet());
        // The extra slot is for the placeholder. The questions follow the set's iteration order,
        // which a Set does not fix.
        final List<String> questions = new ArrayList<>(questionSet.size() + 1);
        questions.add("Select Query");
        questions.addAll(questionSet);
        final ArrayAdapter dataAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,questions);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_deisgn);
        querySpinner.setAdapter(dataAdapter);
        messageList = new ArrayList<>();
        Log.d("list is",questions.toString()+"");

        querySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Calling setSelection(0) fires this listener again with the placeholder selected,
                // which this check ignores, so the reset does not loop.
                if(!parent.getSelectedItem().toString().equals("Select Query"))
                {
                    querySpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        chatAdapter = new ChatAdapter(messageList,this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end fills the list from the bottom, so the newest messages sit next to
        // the input area.
        manager.setStackFromEnd(true);
        chatRecyclerView.setLayoutManager(manager);
        chatRecyclerView.setAdapter(chatAdapter);
    }
}
