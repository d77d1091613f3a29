package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the share SDK's one-tap share panel (that SDK is not served by Maven Central). show
 * hands the title, the text with its link and, when the file exists, the image to the platform's
 * share chooser (ACTION_SEND). The comment and site fields belong to single platforms' forms and
 * the chooser has no place for them; sign-in is never used, so disableSSOWhenAuthorize changes
 * nothing.
 */
public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private String url;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        String link = isEmpty(url) ? titleUrl : url;
        String body = isEmpty(text) ? "" : text;
        if (!isEmpty(link) && !body.contains(link)) {
            body = body.isEmpty() ? link : body + "\n" + link;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body);
        File image = isEmpty(imagePath) ? null : new File(imagePath);
        if (image != null && image.isFile()) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        } else {
            send.setType("text/plain");
        }
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
