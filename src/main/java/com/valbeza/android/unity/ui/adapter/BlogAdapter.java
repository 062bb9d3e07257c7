/*
 * Binds a list of Blog entries to RecyclerView rows. onCreateViewHolder inflates list_row_blog,
 * and CustomViewHolder caches the row's views. onBindViewHolder then fills in the image, title, a
 * short HTML preview and the creation date. It also sets a click listener on the details layout
 * that opens BlogDetailsActivity with that blog's fields as extras.
 */
package com.valbeza.android.unity.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbeza.android.unity.R;
import com.valbeza.android.unity.ui.activities.BlogDetailsActivity;
import com.valbeza.android.unity.ui.model.Blog;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.CustomViewHolder> {

    private final List<Blog> blog_list;
    private final Context mContext;

    /**
     * Each onBindViewHolder call overwrites this field with the row being bound, so it only holds
     * the most recently bound item.
     */
    Blog blogItem;

    public BlogAdapter(Context context, List<Blog> blog_list) {
        this.blog_list = blog_list;
        this.mContext= context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_blog, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, final int i) {

        blogItem = blog_list.get(i);

        // A non-empty image string is loaded by Picasso, with no_image as both the placeholder and
        // the error drawable; an empty string takes the else branch.
        if (!blogItem.getBlogImage().equalsIgnoreCase("")) {
            customViewHolder.imageView.setVisibility(View.VISIBLE);
            Picasso
                    .with(mContext)
                    .load(blogItem.getBlogImage())
                    .error(R.drawable.no_image)
                    .placeholder(R.drawable.no_image)
                    .into(customViewHolder.imageView);
        } else {
            // A recycled holder may still show or still be loading the previous row's image, so
            // this branch cancels that load and sets its own drawable.
            Picasso.with(mContext).cancelRequest(customViewHolder.imageView);
            customViewHolder.imageView.setImageResource(R.mipmap.ic_launcher);

        }

        // preview: first 200 characters at most
        String  blogcontent= blogItem.getBlogContent().substring( 0, Math.min(200, blogItem.getBlogContent().length()) );

        customViewHolder.textView.setText(blogItem.getBlogTitle());
        customViewHolder.content.setText(Html.fromHtml(blogcontent+"..."));
        customViewHolder.date.setText(blogItem.getCreatedAt());

        // At click time the listener reads blog_list.get(i) using the captured position rather
        // than blogItem, which later binds overwrite; the extras carry the id, title, content,
        // creation date and image.
        customViewHolder.blogdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    Intent intent = new Intent(mContext, BlogDetailsActivity.class);

                intent.putExtra("blog_id", blog_list.get(i).getBlogId());
                intent.putExtra("title_blog", blog_list.get(i).getBlogTitle());
                intent.putExtra("content_blog", blog_list.get(i).getBlogContent());
                intent.putExtra("create_blog", blog_list.get(i).getCreatedAt());
                intent.putExtra("blog_img", blog_list.get(i).getBlogImage());


                // NEW_TASK lets startActivity work when mContext is not an Activity, such as an
                // application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                mContext.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return (null != blog_list ? blog_list.size() : 0);
    }

    /**
     * Looks up the row's views once when the holder is created, so each bind reuses them.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected final ImageView imageView;
        protected TextView textView;
        protected TextView content;
        protected TextView date;

        protected LinearLayout blogdetails,share;

        public CustomViewHolder(View view) {
            super(view);

            this.imageView = (ImageView) view.findViewById(R.id.imageView_blogimg);

            this.textView = (TextView) view.findViewById(R.id.textView_bloghead);
            this.content = (TextView) view.findViewById(R.id.textView_blogcontent);
            this.date = (TextView) view.findViewById(R.id.textView_bogdate);

            this.blogdetails = (LinearLayout) view.findViewById(R.id.blogdetails);

        }

    }

}
