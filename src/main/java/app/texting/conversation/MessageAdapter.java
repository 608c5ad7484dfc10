/*
 * Binds a list of text messages to a RecyclerView, picking one of three row layouts per message:
 * incoming client messages, outgoing employee messages and outgoing automated ones.
 * getItemViewType chooses the type from the message's direction and automated flag.
 * onCreateViewHolder and onBindViewHolder use the same numbers to inflate and cast the matching
 * holder. Each holder's bind resets the views it changes, since rows are recycled between
 * messages. Taps on client media images go through the adapter to the OnMessageActionListener
 * taken from the photo capture fragment.
 */
package app.texting.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.mobile.R;
import app.data.realm.AppQueries;
import app.mobile.core.common.image.RoundedTransform;
import app.prefs.AppDefaults;
import app.prefs.AppUtils;
import app.mobile.core.ui.dialog.DialogUtils;
import app.ui.fragments.PhotoCaptureFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.texting.TextMessage;
import com.dsi.v2.bll.texting.TextMessageMedia;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * The adapter's own copy of the messages. Row positions index straight into it, so it must stay
   * in step with any insert or remove notifications given to the adapter.
   */
  public List<TextMessage> messages;
  public final Context context;
  /**
   * Receives media taps from client rows. It may be null, in which case taps are dropped.
   */
  public OnMessageActionListener listener;

  public MessageAdapter(Context context, ArrayList<TextMessage> messages, PhotoCaptureFragment photoCaptureFragment) {
    this.context = context;
    // Copying into a new list means later changes to the caller's list do not reach the adapter.
    this.messages = new ArrayList<>();
    this.messages.addAll(messages);
    // The cast throws ClassCastException when the fragment does not implement
    // OnMessageActionListener. A null fragment casts fine and leaves the listener null.
    this.listener = (OnMessageActionListener)photoCaptureFragment;
  }

  @Override
  public int getItemCount() {
    return messages.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Direction 0 is an incoming client message (type 0). Any other direction is outgoing: type 3
    // when automated, otherwise type 1. For example, direction 1 with isAutomated true gives 3.
    if (messages.get(position).getDirection() == 0) {
      return 0;
    } else {
      if (messages.get(position).isAutomated())
        return 3;
      else
        return 1;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Each cast must match the holder onCreateViewHolder built for the same type. Any type other
    // than 0 or 1 is treated as automated, which covers 3.
    if (getItemViewType(position) == 0)
      ((ClientViewHolder)holder).bind(messages.get(position),context);
    else if (getItemViewType(position) == 1)
      ((EmployeeViewHolder)holder).bind(messages.get(position),context);
    else
      ((AutomatedViewHolder)holder).bind(messages.get(position),context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 0) {
      View view = LayoutInflater.from(context).inflate(R.layout.text_message_layout_client, parent, false);
      // The wrapper reads the listener field at tap time, so a listener assigned after the row was
      // created is still used, and a null one is skipped.
      return new ClientViewHolder(view,new ClientViewHolder.ClientActionListener() {
        @Override
        public void onAction(String action, TextMessage message) {
          if(listener != null){
            listener.onMessageAction(action,message);
          }
        }
      });
    } else {
      if(viewType == 1) {
        View view = LayoutInflater.from(context).inflate(R.layout.text_message_layout_employee, parent, false);
        return new EmployeeViewHolder(view);
      }
      else{
        View view = LayoutInflater.from(context).inflate(R.layout.text_message_layout_automated, parent, false);
        return new AutomatedViewHolder(view);
      }

    }
  }

  /**
   * Row for an incoming client message: error badge, optional text, any number of attached images
   * and the client avatar.
   */
  public static class ClientViewHolder extends RecyclerView.ViewHolder {

    public final TextView messageText;
    public final ImageView messageImage;
    public final ImageView messageError;
    public final LinearLayout imagesLayout;
    /**
     * Called with a media URL and its message when one of the row's images is tapped.
     */
    public final ClientActionListener actionListener;

    public ClientViewHolder(View itemView, ClientActionListener listener) {
      super(itemView);
      messageText = itemView.findViewById(R.id.MessageText);
      messageImage = itemView.findViewById(R.id.MessageImage);
      messageError = itemView.findViewById(R.id.MessageError);
      imagesLayout = itemView.findViewById(R.id.MessageImagesLayout);
      actionListener = listener;
    }

    public void bind(final TextMessage message, final Context context){
      // Both branches set the visibility and the click listener, so a recycled row that showed a
      // failed message does not keep its badge or dialog.
      if(message.getError() != null){
        messageError.setVisibility(View.VISIBLE);
        messageError.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            DialogUtils.showError(message.getError().getMessage(), "Message Failed", context);
          }
        });
      }
      else{
        messageError.setVisibility(View.GONE);
        messageError.setOnClickListener(null);
      }
      if(!AppUtils.isEmptyText(message.getText())) {
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(message.getText());
      }
      else
        messageText.setVisibility(View.GONE);
      // A recycled row still holds the previous message's images; without clearing them, the new
      // ones would pile up below them.
      imagesLayout.removeAllViews();
      if(!AppUtils.isEmptyList(message.getMedia())){
        for (final TextMessageMedia media : message.getMedia()){
          ImageView imageView = new ImageView(imagesLayout.getContext());
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
          imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
          imageView.setLayoutParams(layoutParams);
          imageView.setAdjustViewBounds(true);
          // Caps each image at the speech bubble's maximum width. With adjustViewBounds, the
          // height scales to keep the aspect ratio.
          int dim = (int) imagesLayout.getContext().getResources().getDimension(R.dimen.speech_bubble_max_width);
          imageView.setMaxWidth(dim);
          imagesLayout.addView(imageView);

          // With center crop on, every image is requested at the same square size and cached on
          // disk in all forms. Otherwise Glide sizes it to the view with default caching. In both
          // cases ic_error shows while loading and when the URL is null.
          if(AppDefaults.useCenterCrop()) {
            //Load at a fixed 150dp size
            int width = (int)AppUtils.dpToPx(150);
            Glide.with(context)
                .load(media.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_error)
                .fallback(R.drawable.ic_error)
                .override(width, width)
                .into(imageView);
          }
          else{
            Glide.with(context)
                .load(media.getUrl())
                .placeholder(R.drawable.ic_error)
                .fallback(R.drawable.ic_error)
                .into(imageView);
          }

          imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The media URL is passed as the action string, so the listener can tell which image
              // of the message was tapped.
              actionListener.onAction(media.getUrl(), message);
            }
          });
        }
      }

      // When both the avatar URL and the avatar id are null or empty, the avatar is drawn from the
      // client name's first letter. Otherwise the avatar URL is loaded, with initials as the
      // fallback image.
      if(TextUtils.isEmpty(message.getAvatarUrl()) && TextUtils.isEmpty(message.getAvatarId())){
        // A non-null name becomes a rounded avatar made from its first character.
        if(message.getClientName() != null){
          Glide.with(context)
              .load(AppUtils.createTextPlaceholder(context, message.getClientName().substring(0,1), 18f))
              .placeholder(R.drawable.client_placeholder)
              .apply(RequestOptions.centerCropTransform())
              .transform(new RoundedTransform(context, 18f))
              .into(messageImage);
        } else {
          // Nothing to draw: the avatar of the message this row showed before is cleared.
          Glide.with(context).clear(messageImage);
        }

      }
      else {
        // A null URL with a non-empty avatar id also lands here, so Glide shows the initials
        // fallback. A failed load shows the same initials image.
        Glide.with(context)
            .load(message.getAvatarUrl())
            .fallback(AppUtils.createTextPlaceholder(context, message.getInitials(), 18f))
            .apply(RequestOptions.centerCropTransform())
            .transform(new RoundedTransform(context, 18f))
            .error(AppUtils.createTextPlaceholder(context, message.getInitials(), 18f))
            .into(messageImage);
      }
    }

    public interface ClientActionListener{
      void onAction(String url, TextMessage message);
    }

  }

  /**
   * Row for an outgoing employee message. The avatar shows the initials of the sending employee,
   * looked up in the local Realm.
   */
  public static class EmployeeViewHolder extends RecyclerView.ViewHolder {
    public final TextView messageText;
    public final ImageView messageImage;
    public final ImageView messageError;

    public EmployeeViewHolder(View itemView) {
      super(itemView);
      messageText = itemView.findViewById(R.id.MessageText);
      messageError = itemView.findViewById(R.id.MessageError);
      messageImage = itemView.findViewById(R.id.MessageImage);
    }

    public void bind(final TextMessage message, final Context context) {
      if(message.getError() != null){
        messageError.setVisibility(View.VISIBLE);
        messageError.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            DialogUtils.showError(message.getError().getMessage(), "Message Failed", context);
          }
        });
      }
      else{
        messageError.setVisibility(View.GONE);
        messageError.setOnClickListener(null);
      }
      // Employee id 0 means no sender is recorded, so the avatar is hidden. An id with no match in
      // Realm also hides it.
      if(message.getEmployeeId() != 0){
        final EmployeeSimple simple = AppQueries.findEmployee(message.getEmployeeId(),Realm.getDefaultInstance());
        if(simple != null) {
          messageImage.setVisibility(View.VISIBLE);
          // The initials image is loaded as the main image and also set as fallback and error, so
          // the same initials appear in each case.
          Glide.with(context)
              .load(AppUtils.createTextPlaceholder(context,simple.getInitials(),18f))
              .fallback(AppUtils.createTextPlaceholder(context,simple.getInitials(),18f))
              .apply(RequestOptions.centerCropTransform())
              .transform(new RoundedTransform(context,18f))
              .error(AppUtils.createTextPlaceholder(context, simple.getInitials(),18f))
              .into(messageImage);
          // Tapping the avatar names the sending employee in a short toast.
          messageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Toast.makeText(context, "Sent by "+simple.getName(), Toast.LENGTH_SHORT).show();
            }
          });
        }
        else {
          messageImage.setVisibility(View.GONE);
        }
      }
      else{
        messageImage.setVisibility(View.GONE);
      }
      // Text is set without an empty check, unlike client rows, so the text view stays visible for
      // an empty message.
      messageText.setText(message.getText());
    }
  }

  /**
   * Row for an automated outgoing message: the automation label, the text, and a fixed AM badge as
   * avatar.
   */
  public static class AutomatedViewHolder extends RecyclerView.ViewHolder {
    public final TextView messageText;
    public final ImageView messageImage;
    public final TextView automatedText;
    public final ImageView messageError;

    public AutomatedViewHolder(View itemView) {
      super(itemView);
      messageText = itemView.findViewById(R.id.MessageText);
      automatedText = itemView.findViewById(R.id.AutomatedMessageText);
      messageError = itemView.findViewById(R.id.MessageError);
      messageImage = itemView.findViewById(R.id.MessageImage);
    }

    public void bind(final TextMessage message, final Context context) {
      if(message.getError() != null){
        messageError.setVisibility(View.VISIBLE);
        messageError.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            DialogUtils.showError(message.getError().getMessage(), "Message Failed", context);
          }
        });
      }
      else{
        messageError.setVisibility(View.GONE);
        messageError.setOnClickListener(null);
      }
      automatedText.setText(message.getAutomatedText());
      messageText.setText(message.getText());
      messageImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Toast.makeText(context, "This was an automated message", Toast.LENGTH_SHORT).show();
        }
      });

      // The badge is the same for every automated row, drawn from the text AM rather than from any
      // sender.
      Glide.with(context)
          .load(AppUtils.createTextPlaceholder(context, "AM", 18f))
          .apply(RequestOptions.centerCropTransform())
          .transform(new RoundedTransform(context, 18f))
          .into(messageImage);
    }
  }

  /**
   * Implemented by the host fragment. The action is the tapped media URL.
   */
  public interface OnMessageActionListener{
    void onMessageAction(String action, TextMessage message);
  }

}
