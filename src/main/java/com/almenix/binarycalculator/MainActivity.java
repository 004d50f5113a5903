/*
 * A calculator screen with two input fields that are filled only through on-screen 0, 1 and delete
 * buttons, which edit whichever field has focus at the cursor. Each operator button stores its
 * operation and then calculates at once. The calculation parses both fields as binary through
 * CZahl and shows the binary result. Other buttons clear everything, or open a store page, a share
 * chooser or an email chooser.
 */
package com.almenix.binarycalculator;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity{


    /**
     * Set by each operator listener just before berechnen runs, so it is never read while still
     * null.
     */
    String operation;

    private Button btnDel;
    private Button btnReset;
    private Button btnDivide;
    private Button btnMultiply;
    private Button btnMinus;
    private Button btnPlus;
    private Button btnZero;
    private Button btnOne;
    private EditText etFirst;
    private EditText etSecond;
    private TextView tvResult;
    private Button btnMoreApps;
    private ImageButton ivShare;
    private TextView tvFeedback;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // init must run first, because the listeners use the view fields it assigns.
        init();
        clickListner();

    }

    /**
     * setShowSoftInputOnFocus needs API 21, which is why the annotation targets Lollipop.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void init(){

        btnDel = findViewById(R.id.btnDel);
        btnReset = findViewById(R.id.btnReset);
        btnDivide = findViewById(R.id.btnDivide);
        btnMultiply = findViewById(R.id.btnMultiply);
        btnMinus = findViewById(R.id.btnMinus);
        btnPlus = findViewById(R.id.btnPlus);
        btnZero = findViewById(R.id.btnZero);
        btnOne = findViewById(R.id.btnOne);
        etFirst = findViewById(R.id.etFirst);
        etSecond = findViewById(R.id.etSecond);
        tvResult = findViewById(R.id.tvResult);

        btnMoreApps = findViewById(R.id.btnMoreApps);
        ivShare = findViewById(R.id.ivShare);
        tvFeedback = findViewById(R.id.tvFeedback);

        // Keeps the system keyboard hidden, so digits can only come from the 0 and 1 buttons.
        etFirst.setShowSoftInputOnFocus(false);
        etSecond.setShowSoftInputOnFocus(false);



    }

    /**
     * Attaches one listener to each button and to the feedback text. Digit and delete buttons go
     * through add_string, and operator buttons go through berechnen.
     */
    public void clickListner(){

        btnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add_string("1");

            }
        });
        btnZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add_string("0");

            }
        });
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operation="add";
                berechnen();

            }
        });
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operation="sub";
                berechnen();

            }
        });
        btnMultiply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operation="mult";
                berechnen();

            }
        });
        btnDivide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operation="div";
                berechnen();

            }
        });

        // Clears both operands and the result; operation keeps its last value.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etFirst.setText("");
                etSecond.setText("");
                tvResult.setText("");
            }
        });

        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete button passes the literal "del" as the marker that add_string checks
                // for.
                add_string("del");
            }
        });

        btnMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
                startActivity(i);
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String shareSub = "Check this Amazing Binary Calculator";
                String shareBody = "https://play.google.com/store/apps/details?id=com.almenix.binarycalculator";
                sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // Wrapping the intent in a chooser lets the user pick the app that shares the
                // text.
                startActivity(Intent.createChooser(sendIntent, "Send ad details..."));
            }
        });

        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The mailto URI together with ACTION_SENDTO limits the chooser to email apps.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Binary Calculator FeedBack");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Write Your ValueAble FeedBack.");
                startActivity(Intent.createChooser(emailIntent, "Send Email"));
            }
        });

    }

    public void add_string(String what){
        // Defaults to the first field when neither field has focus.
        EditText InputEditText = findViewById(R.id.etFirst);
        if(etFirst.hasFocus()){
            InputEditText = findViewById(R.id.etFirst);
        }else if(etSecond.hasFocus()){
            InputEditText = findViewById(R.id.etSecond);
        }
        int cursorPosition = InputEditText.getSelectionStart();

        // no cursor: work at the end of the text
        if (cursorPosition < 0){
            cursorPosition = InputEditText.getText().toString().length();
        }

        if(what != "del"){
            String s = InputEditText.getText().toString();

            // Example: text "10" with the cursor at 1 and "1" inserted becomes "110", and the
            // cursor moves to 2.
            s = s.substring(0,cursorPosition) + what + s.substring(cursorPosition,s.length());
            InputEditText.setText(s);
            InputEditText.setSelection(cursorPosition + 1);
        }else{
            // delete the character before the cursor
            int start = cursorPosition;
            cursorPosition = cursorPosition -1;

            String s = InputEditText.getText().toString();

            // Example: "101" with the cursor at 2 becomes "1" + "1" = "11", and the cursor moves
            // to 1. With the cursor at 0, the text stays the same.
            s = s.substring(0,Math.max(cursorPosition,0)) + s.substring(start,s.length());
            InputEditText.setText(s);
            InputEditText.setSelection(Math.max(cursorPosition,0));
        }
    }


    /**
     * Reads both fields, converts them to CZahl, and dispatches on operation. Any value other than
     * add, sub or mult falls through to division.
     */
    public void berechnen(){
        String result;

        String str_first = etFirst.getText().toString();
        String str_second = etSecond.getText().toString();
        // An empty field counts as "0". For example, pressing plus with only "11" entered shows
        // "11".
        if(str_first.equals("")){
            str_first = "0";
        }

        if(str_second.equals("")){
            str_second = "0";
        }

        CZahl esFirst = new CZahl(str_first);
        CZahl esSecond = new CZahl(str_second);

        if(operation.equals("add")){
            result = CZahl.addieren(esFirst,esSecond);
        }else if (operation.equals("sub")){
            result = CZahl.subtrahieren(esFirst,esSecond);
        }else if (operation.equals("mult")){
            result = esFirst.multiplizieren(esSecond);
        }else{
            result = esFirst.dividieren(esSecond);
        }

        tvResult.setText(result);
    }


}
