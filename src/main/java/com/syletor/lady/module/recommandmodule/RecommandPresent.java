/*
 * Connects the tag screens to UserRequest and to the "rec" preferences file. Fetching tags wraps a
 * listener in a ProgressSubscriber whose result first goes to the screen's updateList and is then
 * cached as JSON under "tags". Submitting sends the given integers with the application's local
 * user id, and a successful response calls afterSubmit. The chosen subset is stored and read as
 * JSON under the separate "tags-chosen" key.
 */
package com.syletor.lady.module.recommandmodule;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syletor.lady.application.PinkApplication;
import com.syletor.lady.module.basemodule.BasePresent;
import com.syletor.lady.net.model.ResponseHeaderEntity;
import com.syletor.lady.net.model.Tag;
import com.syletor.lady.net.model.TagEntity;
import com.syletor.lady.net.request.UserRequest;
import com.syletor.lady.widget.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class RecommandPresent extends BasePresent {

    private final RecommandOperation operation;
    private Context context;

    /**
     * The screen is updated before the cache is written, and every fetch overwrites the cached
     * "tags".
     */
    private ProgressSubscriber.SubscriberOnNextListener<TagEntity> getTagOnNextListener = new ProgressSubscriber.SubscriberOnNextListener<TagEntity>() {
        @Override
        public void onNext(TagEntity tagEntity) {
            operation.updateList(tagEntity.getTags());
            saveToDisk(tagEntity.getTags());
        }
    };

    /**
     * The response body is ignored; reaching onNext alone triggers afterSubmit.
     */
    private ProgressSubscriber.SubscriberOnNextListener<ResponseHeaderEntity> interestOnNextListener = new ProgressSubscriber.SubscriberOnNextListener<ResponseHeaderEntity>() {
        @Override
        public void onNext(ResponseHeaderEntity responseHeaderEntity) {
            operation.afterSubmit();
        }
    };

    /**
     * context serves both the preferences access and the ProgressSubscriber.
     */
    public RecommandPresent(RecommandOperation operation, Context context) {
        this.operation = operation;
        this.context = context;
    }

    private void saveToDisk(List<Tag> tags){
        String json = new Gson().toJson(tags);
        SharedPreferences sharedPreferences = context.getSharedPreferences("rec", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("tags", json);
        editor.apply();
    }

    public void saveChosenTags(List<Tag> tags){
        String json = new Gson().toJson(tags);
        SharedPreferences sharedPreferences = context.getSharedPreferences("rec", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A key separate from "tags" lets the full list and the chosen subset sit in the same
        // file.
        editor.putString("tags-chosen", json);
        editor.apply();
    }

    public void getRecommandList(){
        new UserRequest().getTags(new ProgressSubscriber<>(getTagOnNextListener, context));
    }

    public void comfirmRecommand(List<Integer> tags){
        // The integers are sent unchanged; both screens pass positions into their tag list.
        new UserRequest().getInterests(new ProgressSubscriber<>(interestOnNextListener, context), PinkApplication.getInstance().getLocalUserId(), tags);
    }

    public List<Tag> getChosenTags(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("rec", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("tags-chosen", null);
        List<Tag> chosenTags;
        // When nothing has been saved, an empty list is returned instead of null, so callers can
        // call size() directly.
        if (json == null){
            chosenTags = new ArrayList<>();
        }else {
            Gson gson = new Gson();
            // The TypeToken carries the List<Tag> element type that generic erasure would
            // otherwise lose, so Gson builds Tag objects.
            chosenTags = gson.fromJson(json, new TypeToken<List<Tag>>() {}.getType());
        }
        return chosenTags;
    }

}
