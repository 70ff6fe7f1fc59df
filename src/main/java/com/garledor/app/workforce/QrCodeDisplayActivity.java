/*
 * Shows a user's contact details as a QR code. onCreate reads a UserBean from the intent extra
 * "userBean", and setVcardData builds a vCard from its name, email, company, phone number and role
 * name. QRGen then renders the vCard into the qrCode image view. Tapping the parent layout or
 * pressing back closes the screen with no exit animation.
 */
package com.garledor.app.workforce;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.app.workforce.models.UserBean;

import net.glxn.qrgen.android.QRCode;
import net.glxn.qrgen.core.scheme.VCard;

/**
 * Builds a vCard from the user passed in the intent and displays it
 * in the form of a QR code.
 */

public class QrCodeDisplayActivity extends WorkForceActivity {

    @BindView(R.id.qrCode)
    ImageView qrCodeIv;
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_display);
        ButterKnife.bind(this);
        application = (WorkForceApplication) getApplication();

        // No null check follows, so the intent must carry a UserBean under this key before
        // setVcardData reads it.
        userBean = (UserBean) getIntent().getSerializableExtra("userBean");

        setVcardData();

    }

    private void setVcardData() {
        VCard vCard = new VCard(userBean.getUserName())
                .setEmail(userBean.getEmailId())
                .setCompany(userBean.getCompanyName())
                .setPhoneNumber(userBean.getContactNumber())
                .setTitle(userBean.getRoleName());
        Bitmap qrBitMap = QRCode.from(vCard).bitmap();
        qrCodeIv.setImageBitmap(qrBitMap);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish, zero for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.parentLayout)
    public void onParentClicked() {
        onBackPressed();
    }
}
