/*
 * Lets the user place movable text stickers over a loaded image, recolor or edit them, and save
 * the MotionView's rendering as a new gallery image. onCreate binds views, registers a layout
 * listener that records the MotionView's size, loads the image named by the "EXTRA_IMAGE_URI"
 * string extra, and installs the touch callback. Toolbar taps go through onClick(View). The color,
 * edit and delete actions all work on finalTextEntity, which is the sticker most recently added,
 * double-tapped or long-pressed. Saving inserts the captured bitmap into MediaStore and returns
 * its URI string under EXTRA_EDIT_IMAGE with RESULT_OK.
 */
package com.calvitec.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.calvitec.android.R;
import com.calvitec.android.utils.FileUtils;

import java.util.ArrayList;

import team.uptech.motionviews.utils.FontProvider;
import team.uptech.motionviews.viewmodel.Font;
import team.uptech.motionviews.viewmodel.Shadow;
import team.uptech.motionviews.viewmodel.TextLayer;
import team.uptech.motionviews.widget.MotionView;
import team.uptech.motionviews.widget.entity.MotionEntity;
import team.uptech.motionviews.widget.entity.TextEntity;

public class EditImageActivity extends AppCompatActivity {
    /**
     * Result extra key under which the saved image's URI string is handed back to the calling
     * activity.
     */
    public static final String EXTRA_EDIT_IMAGE = "EXTRA_EDIT_IMAGE";


    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.toolbarEditImage)
    Toolbar toolbarEditImage;

    @BindView(R.id.relImageViewMotion)
    MotionView relImage;

    /**
     * URI of the image being edited; after a successful save it is overwritten with the URI of the
     * saved copy.
     */
    private Uri mImageUri = null;
    /**
     * Text stickers in order of creation; deleteSelectedEntity takes the last element as the next
     * selection.
     */
    private ArrayList<TextEntity> mTextEntityList;
    /**
     * Vertical shift added to each new sticker's center, growing by 5 per sticker: the first sits
     * where the MotionView placed it, the second 5 lower, the third 10 lower.
     */
    private float mTextCounter = 0.0F;

    @Nullable
    private FontProvider fontProvider;
    /**
     * Target of the color picker, the edit dialog and delete; null until a sticker is added and
     * again once the last one is deleted.
     */
    private TextEntity finalTextEntity;
    /**
     * Filled in by the layout listener registered in addTextSticker, so both stay 0 until the
     * MotionView has been laid out.
     */
    private int motionViewWidth = 0,motionViewHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        ButterKnife.bind(this);
        setSupportActionBar(toolbarEditImage);
        mTextEntityList = new ArrayList<>();
        // Must run before any sticker is created, because it sets fontProvider, which
        // createTextLayer reads.
        addTextSticker();
        if (getIntent().hasExtra("EXTRA_IMAGE_URI"))
        {
            mImageUri = Uri.parse(getIntent().getStringExtra("EXTRA_IMAGE_URI"));

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_place_holder_profile)
                    .error(R.drawable.ic_place_holder_profile)
                    .priority(Priority.HIGH);

            // High priority load; the same placeholder drawable shows while loading and stays if
            // the load fails.
            Glide.with(this).load(FileUtils.getFile(this,mImageUri)).apply(options).into(ivImage);
        }

        relImage.setMotionViewCallback(mMotionViewCallback);
    }

    @OnClick(R.id.ivBack)
    public void onClick() {
        onBackPressed();
    }

    @OnClick({R.id.tvTextColor, R.id.tvAddText,R.id.tvSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTextColor:
                showColorPicker();
                break;
            case R.id.tvAddText:
                setTextSticker();
                break;
            case R.id.tvSave:
                // With the drawing cache enabled, getDrawingCache returns a bitmap of the
                // MotionView as currently drawn, stickers included.
                relImage.setDrawingCacheEnabled(true);
                relImage.setDrawingCacheQuality(0);
                Bitmap bitmap = relImage.getDrawingCache();
                mImageUri = getImageUri(bitmap);
                // On failure the activity stays open with its stickers intact, so the user can try
                // saving again.
                if (mImageUri == null) {
                    Toast.makeText(this, "Unable to save image", Toast.LENGTH_SHORT).show();
                    break;
                }

                Intent intent = new Intent();
                intent.putExtra(EXTRA_EDIT_IMAGE, mImageUri.toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Every call adds a new MediaStore entry titled "Title" with no description; a null path from
     * insertImage becomes a null Uri for the caller to handle.
     */
    public Uri getImageUri(Bitmap inImage) {
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
        if (path == null)
            return null;
        return Uri.parse(path);
    }

    //region Text Sticker
    protected void addTextSticker() {
        fontProvider = new FontProvider(getResources());
        // On API 16 and later the listener removes itself after the first layout; on older
        // versions it stays and refreshes the stored size on every layout pass.
        relImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                motionViewHeight = relImage.getHeight();
                motionViewWidth = relImage.getWidth();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    relImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }


    /**
     * Adds a default-styled sticker sized against the MotionView's current width and height, then
     * moves its center down by mTextCounter. Example: for the third sticker the counter is 10, so
     * its center lands 10 pixels below where addEntityAndPosition put it.
     */
    private void setTextSticker() {
        TextLayer textLayer = createTextLayer();
        finalTextEntity = new TextEntity(textLayer, relImage.getWidth(), relImage.getHeight(), fontProvider);
        relImage.addEntityAndPosition(finalTextEntity);
        // shift each new sticker down by the running counter so they don't sit exactly on top of each other
        PointF center = finalTextEntity.absoluteCenter();
        if (mTextCounter != 0)
            center.y += mTextCounter;
        finalTextEntity.moveCenterTo(center);
        // Incremented after use, so the shift applied lags one step behind; the check above only
        // skips a zero shift.
        mTextCounter += 5;
        mTextEntityList.add(finalTextEntity);
        relImage.invalidate();
    }

    @NonNull
    private TextLayer createTextLayer() {
        // Each new sticker starts black at font size 0.1F, with the provider's default typeface
        // and a default shadow; no text is set here.
        TextLayer textLayer = new TextLayer();
        Font font = new Font();

        font.setColor(Color.BLACK);
        font.setSize(0.1F);

        // Relies on fontProvider having been set by addTextSticker during onCreate.
        font.setTypeface(fontProvider.getDefaultFontName());

        Shadow shadow = new Shadow(); //shadow with default values

        font.setShadow(shadow);

        textLayer.setFont(font);

        return textLayer;
    }


    private void showColorPicker() {

        // Nothing to recolor until at least one sticker exists.
        if (finalTextEntity == null) {
            Toast.makeText(this, "Please add Text", Toast.LENGTH_SHORT).show();
            return;
        }
        // The picker opens on the target sticker's current color; Cancel leaves it unchanged.
        int initialColor = finalTextEntity.getLayer().getFont().getColor();
        ColorPickerDialogBuilder
                .with(this, R.style.DialogColor)
                .setTitle(R.string.select_color)
                .initialColor(initialColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setPositiveButton(R.string.ok, new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int selectedColor, Integer[] allColors) {
                        // finalTextEntity is read again when OK is pressed, so the color goes to
                        // whichever sticker is the target at that moment, and updateEntity
                        // re-renders it before the redraw.
                        if (finalTextEntity != null) {
                            finalTextEntity.getLayer().getFont().setColor(selectedColor);
                            finalTextEntity.updateEntity();
                            relImage.invalidate();
                        }

                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    //EDIT TEXT

    @NonNull
    private final MotionView.MotionViewCallback mMotionViewCallback = new MotionView.MotionViewCallback() {
        @Override
        public void onEntitySelected(@Nullable MotionEntity entity) {
        }

        @Override
        public void onEntityDoubleTap(@NonNull MotionEntity entity) {
            // A double tap only retargets later color and edit actions; non-text entities are
            // ignored.
            if (entity instanceof TextEntity)
                finalTextEntity = ((TextEntity) entity);
        }

        @Override
        public void onEntityLongPress(@NonNull MotionEntity entity) {
            // A long press both retargets and opens the edit dialog for that sticker.
            if (entity instanceof TextEntity) {
                finalTextEntity = ((TextEntity) entity);
                startTextEntityEditing();
            }
        }
    };

    private void startTextEntityEditing() {
        if (finalTextEntity != null) {
            TextLayer textLayer = finalTextEntity.getLayer();
            openDialogForText(textLayer.getText());
        }
    }

    /**
     * Returns the first TextEntity in the MotionView's entity list, or null when there is none or
     * the view is not bound.
     */
    @Nullable
    private TextEntity currentTextEntity() {
        if (relImage != null) {
            for (MotionEntity entity : relImage.getEntities()) {
                if (entity instanceof TextEntity)
                    return (TextEntity) entity;
            }
        }
        return null;
    }


    /**
     * Opens a dialog that edits the target sticker's text. Text equal to the hint string, ignoring
     * case, starts as an empty field. The cursor goes to the end, and the input is limited to 3
     * visible lines. Touching outside does not close it. Done with an empty field leaves the text
     * unchanged. Delete removes the target sticker.
     */
    private void openDialogForText(String text) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.text_input_dialog, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        final EditText inputText = view.findViewById(R.id.etInput);
        inputText.setHorizontallyScrolling(false);
        inputText.setMaxLines(3);
        if (text.equalsIgnoreCase(getString(R.string.textInputHint))) {
            inputText.setText("");
        } else {
            inputText.setText(text);
        }
        inputText.setSelection(inputText.getText().length());

        Button btnDone = view.findViewById(R.id.btnDone);
        Button btnDelete = view.findViewById(R.id.btnDelete);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = inputText.getText().toString();

                if (!TextUtils.isEmpty(message)) {

                    changeText(message);
                }
                alertDialog.dismiss();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelectedEntity();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Removes the target from the list and from the MotionView, then selects the most recently
     * added remaining sticker. Example: with stickers A, B and C and B deleted, C becomes the
     * target; deleting the only sticker leaves finalTextEntity null.
     */
    private void deleteSelectedEntity() {
        mTextEntityList.remove(finalTextEntity);
        relImage.deletedSelectedEntity(finalTextEntity);
        int lastIndex = mTextEntityList.size() - 1;
        if (lastIndex >= 0) {
            finalTextEntity = mTextEntityList.get(lastIndex);
            relImage.selectEntity(finalTextEntity);

        } else {
            finalTextEntity = null;
        }
    }

    /**
     * Reached only from the edit dialog, which is opened only while finalTextEntity is non-null;
     * updateEntity re-renders the new text before the redraw.
     */
    private void changeText(String text) {

        finalTextEntity.getLayer().setText(text);
        finalTextEntity.updateEntity();
        relImage.invalidate();

    }

    //endregion
}
