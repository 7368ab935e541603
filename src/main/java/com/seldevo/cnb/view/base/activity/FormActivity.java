/*
 * Form screen whose presenter implements InputContract.Validator. Each EditText registered with
 * bindInput or bindInputWithClear has its text recorded under an int id on every change. If the
 * field is validated, its filled flag is updated too, and then updateSubmitState runs. The submit
 * view is enabled only when every flag is true and the presenter's validate accepts the collected
 * values. setSubmitView has to be called before that state shows on screen.
 */
package com.seldevo.cnb.view.base.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;

import com.seldevo.cnb.b.KeyboardHeightHelper;
import com.seldevo.cnb.view.base.contract.InputContract;

@SuppressWarnings("unchecked")
public abstract class FormActivity<P extends InputContract.Validator> extends BaseActivity<P> implements InputContract.InputView {

    /**
     * Latest text of each bound input, keyed by the id given at binding.
     */
    protected SparseArray<String> inputValues =new SparseArray<>();

    protected SparseArray<View> inputViews=new SparseArray<>();

    /**
     * Holds only ids bound with shouldValidate true. Inputs without a flag never block submission.
     */
    protected SparseArray<Boolean> filledFlags=new SparseArray<>();

    private View submitView;

    /**
     * Validated input with no clear button.
     */
    public void bindInput(final int id, final EditText input) {
        bindInputWithClear(id,input,null,true);
    }

    /**
     * Registers the input under id and wires text, focus and clear-button handling. The final
     * setText triggers the watcher at once.
     */
    public void bindInputWithClear(final int id, final EditText input, final View clearView, final boolean shouldValidate) {
        inputViews.put(id, input);
        input.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                inputValues.put(id, value);
                if (shouldValidate) {
                    // The flag is true only for non-empty text.
                    filledFlags.put(id, !TextUtils.isEmpty(value));
                }
                updateSubmitState();
                if (clearView != null) {
                    clearView.setVisibility(TextUtils.isEmpty(value)?View.GONE:View.VISIBLE);
                }

            }
        });
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            // The clear button is hidden when the input loses focus. On focus it shows only if
            // there is text.
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus&&clearView!=null){
                    clearView.setVisibility(View.GONE);
                }else if(clearView!=null){
                    clearView.setVisibility(TextUtils.isEmpty(input.getText().toString())?View.GONE:View.VISIBLE);
                }
            }
        });
        if(clearView!=null){
            clearView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    input.setText("");
                }
            });
        }
        // Setting the current text again fires afterTextChanged immediately. This records the
        // starting value and flag and refreshes the submit state. For example, a prefilled empty
        // field sets its flag to false and disables submit.
        input.setText(input.getText().toString());
    }

    /**
     * Requires a submit view from setSubmitView, since it is used without a null check.
     */
    protected void setSubmitEnabled(boolean enabled){
        submitView.setSelected(enabled);
        submitView.setClickable(enabled);
    }

    /**
     * Removes the id from all three maps, so that input no longer counts toward the submit state.
     */
    public void unbindInput(int id){
        inputViews.delete(id);
        inputValues.remove(id);
        filledFlags.remove(id);
    }

    public void updateSubmitState() {
        boolean allFilled=true;
       // With no flags the loop finds nothing false, so allFilled stays true and the result rests
       // only on validate.
       for(int i=0;i<filledFlags.size();i++){
           if(!filledFlags.valueAt(i)){
               allFilled=false;
               break;
           }
       }
        // The && short-circuits, so validate is called only once every flagged input is non-empty.
        boolean success=allFilled&&((InputContract.Validator)presenter).validate(getInputValues());
        if(submitView!=null){
            setSubmitEnabled(success);
        }
    }

    protected SparseArray<String> getInputValues(){
        return inputValues;
    }

    protected SparseArray<View> getInputViews(){
        return inputViews;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // KeyboardHeightHelper is attached only on API 19 and above.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            KeyboardHeightHelper.attach(this);
        }
    }

    public void setSubmitView(View view){
        this.submitView=view;
        // A new submit view starts disabled until the next updateSubmitState.
        this.submitView.setSelected(false);
        this.submitView.setClickable(false);
    }

}
