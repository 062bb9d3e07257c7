/*
 * Detail screen for one blog post. It reads all of its data from intent extras, so nothing is
 * loaded here from the network or the database. Title and date are set as plain text and the
 * content is rendered from HTML. The image is loaded through Picasso, and the no_image drawable is
 * shown while it loads, on failure and when there is no URL.
 */
package com.valbeza.android.unity.ui.activities;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valbeza.android.unity.R;

/**
 * Shows one blog post from the extras BlogAdapter puts: title, HTML content, date and image.
 */
public class BlogDetailsActivity extends ParentActivity {

    private String mBlogId;
    private ImageView mIvImage;
    private TextView mTvTitle, mTvDate, mTvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_details);
        setTitle(R.string.title_blog_details);
        setupToolbar(true);

        mIvImage = (ImageView) findViewById(R.id.iv_blog_details_img);
        mTvTitle = (TextView) findViewById(R.id.tv_blog_details_title);
        mTvDate = (TextView) findViewById(R.id.tv_blog_details_date);
        mTvContent = (TextView) findViewById(R.id.tv_blog_details_content);

        // Posts read back from the database carry no id (see DatabaseManager.getBlog).
        mBlogId = getIntent().getStringExtra("blog_id");
        String content = getIntent().getStringExtra("content_blog");
        String image = getIntent().getStringExtra("blog_img");

        mTvTitle.setText(getIntent().getStringExtra("title_blog"));
        mTvDate.setText(getIntent().getStringExtra("create_blog"));
        // A missing content extra shows an empty body instead of being passed to Html.fromHtml.
        mTvContent.setText(content != null ? Html.fromHtml(content) : "");

        // A null or empty URL skips Picasso entirely and the placeholder is set straight away.
        if (image != null && !image.equalsIgnoreCase("")) {
            Picasso.with(this)
                    .load(image)
                    .error(R.drawable.no_image)
                    .placeholder(R.drawable.no_image)
                    .into(mIvImage);
        } else {
            mIvImage.setImageResource(R.drawable.no_image);
        }
    }
}
