/*
 * Lets the signed-in user edit their profile. It loads the country list first, then the account
 * details, fills the form and the country spinner from them, and sends the edits back. getCountry
 * must finish before getUserInfo runs, because the spinner selection is matched against
 * countryList, which getCountry fills just before calling getUserInfo. Tapping the avatar picks an
 * image whose multipart part is kept in filePart, and updateProfile picks the image or no-image
 * endpoint by whether filePart is set. Each request shows a progress dialog while subscribed,
 * dismisses it on success or error, and is added to the base class's disposable.
 */
package com.evlero.goup.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.evlero.goup.R
import com.evlero.goup.common.BaseActivity
import com.evlero.goup.common.Domain
import com.evlero.goup.common.addTo
import com.evlero.goup.common.androidMainThreadScheduler
import com.evlero.goup.common.mapNetworkErrors
import com.evlero.goup.common.schedulerIo
import com.evlero.goup.common.setSpinnerCustomAdabter
import com.evlero.goup.common.showMessage
import com.evlero.goup.common.showShortToast
import com.evlero.goup.entity.country.Data
import com.evlero.goup.network.retroService

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

import kotlinx.android.synthetic.main.activity_edit_profile.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class EditProfileActivity : BaseActivity() {
    /**
     * Id of the country chosen in the spinner. It stays 0 until an entry other than the
     * placeholder is selected, so 0 is what gets sent otherwise.
     */
    private var countryId: Int = 0
    /**
     * Countries from the last getCountry response, in server order. The entry at index i is shown
     * at spinner position i + 1.
     */
    var countryList: MutableList<Data> = ArrayList()
    /**
     * Multipart image part built in onActivityResult. Null means no new image was chosen, which
     * routes updateProfile to the no-image endpoint.
     */
    var filePart: MultipartBody.Part? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        this.init()
    }

    private fun init() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The !! relies on setSupportActionBar having just installed the toolbar as the action
        // bar.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        findViewById<Toolbar>(R.id.toolbar).title = ""
        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.edit)

        findViewById<ImageView>(R.id.imageBack).setImageResource(R.drawable.ic_cross)
        findViewById<ImageView>(R.id.imageBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })

        // Starts the chain that also loads the user's details; getUserInfo is called from
        // getCountry's success handler rather than from here.
        getCountry()

        findViewById<CircleImageView>(R.id.imageUser).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                pickFile()
            }
        })

        findViewById<Button>(R.id.profileButton).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                onButtonClick()
                updateProfile()
            }
        })

    }

    internal fun getUserInfo() {


        // The user id is read from the "PREFERENCES_NAME" shared preferences, and 0 is used when
        // no id is stored.
        val user_id = Domain.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE).getInt("USER_ID", 0)
        retroService.getAccountDetails(user_id)
                .mapNetworkErrors()
                .subscribeOn(schedulerIo)
                .observeOn(androidMainThreadScheduler)
                .doOnSubscribe { showProgressDialog() }
                .subscribe({ user ->
                    dismissProgressDialg()
                    if (user.data != null) {
                        // An empty image string skips Glide, so the default avatar stays. A null
                        // img is not equal to "" and is still passed to Glide.
                        if (user.data?.img != "") {
                            Glide.with(this@EditProfileActivity).load(user.data?.img).into(imageUser)

                        }
                        userName.setText(user.data?.username)
                        email.setText(user.data?.email)
                        mobile.setText(user.data?.user_mobile)
                        addresse.setText(user.data?.address)
                        // Matches by country name, not by id, and a later match overrides an
                        // earlier one. If no name matches, the spinner stays on the placeholder.
                        // Example: countryList [A, B] with user country B matches at i = 1, which
                        // selects position 2.
                        for (i in 0 until countryList.size) {
                            // the spinner's first entry is the placeholder, so positions are shifted by one
                            if (user.data?.country == countryList[i].name) {
                                spinnerCountry.setSelection(i + 1)

                            }
                        }

                    }

                }, { error ->
                    dismissProgressDialg()
                    showMessage(error)

                }, {

                }).addTo(getDisposable())
    }


    private fun getCountry() {

        retroService.getCountry()

                .mapNetworkErrors()
                .subscribeOn(schedulerIo)
                .observeOn(androidMainThreadScheduler)
                .doOnSubscribe { showProgressDialog() }
                .subscribe({ country ->
                    dismissProgressDialg()
                    // With an empty country list, no adapter is set and getUserInfo is never
                    // called, so the form stays blank.
                    if (!country.data.isEmpty()) {
                        val list = ArrayList<String>()
                        // Position 0 holds a placeholder label, which is why every spinner
                        // position is one more than its index in country.data.
                        list.add(getString(R.string.country))
                        for (i in country.data.indices) {
                            list.add(country.data[i].name!!)
                        }
                        setSpinnerCustomAdabter(spinnerCountry, list, R.layout.custom_spinner_item1)

                        // Stored only after the adapter is set; getUserInfo is called right after
                        // so its name matching sees the full list.
                        countryList = country.data as MutableList<Data>
                        getUserInfo()
                        findViewById<Spinner>(R.id.spinnerCountry).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                                // Selecting the placeholder leaves the previous countryId
                                // unchanged. Example: position 3 maps to country.data[2].id.
                                if (position != 0) {
                                    countryId = country.data[position - 1].id
                                }
                            }

                            override fun onNothingSelected(parent: AdapterView<*>) {

                            }
                        }
                    }
                }, { error ->
                    dismissProgressDialg()
                    showMessage(error)

                }, {

                }).addTo(getDisposable())
    }

    private fun pickFile() {
        // If write-storage permission is already granted, the gallery opens at once. Otherwise
        // both storage permissions are requested with code 1, and the gallery is not opened in
        // this call.
        if (ContextCompat.checkSelfPermission(this@EditProfileActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            showgallary(1)
        } else {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                    1)
        }

    }

    private fun showgallary(type: Int) {
        // Request code 666 is how onActivityResult recognises this gallery pick.
        startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 666)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 666 is the gallery pick from showgallary. The 222 branch handles a result whose extras
        // hold a Bitmap under the "data" key.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK && data != null) {
            val uri = data.data
            // The bitmap is decoded here only for the on-screen preview. The upload reads the file
            // at the path resolved from the same URI.
            val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
            imageUser.setImageBitmap(bitmap)
            val path = getPath(this@EditProfileActivity, uri!!)
            val file = File(path)
            val mFile = RequestBody.create(MediaType.parse("image/*"), file)
            filePart = MultipartBody.Part.createFormData("img", file.name, mFile)

        } else if (requestCode == 222 && resultCode == Activity.RESULT_OK && data != null) {

            if (data.extras!!.get("data") != null) {
                val photo = data.extras!!.get("data") as Bitmap
                imageUser.setImageBitmap(photo)
                val root = Environment.getExternalStorageDirectory().toString()
                val myDir = File(root)

                // A fixed name in the external storage root, GOUP0.jpg, so each new photo
                // overwrites the previous file.
                val fname = "GOUP" + 0 + ".jpg"
                val file = File(myDir, fname)
                val out: OutputStream = FileOutputStream(file)
                // Written as JPEG at quality 85, then flushed and closed before the file is
                // registered below.
                photo.compress(Bitmap.CompressFormat.JPEG, 85, out)
                out.flush()
                out.close()

                // The saved file is inserted into MediaStore, and the returned content URI is
                // resolved to a path again. filePart is therefore built from the MediaStore copy,
                // not from the file just written.
                val uri = Uri.parse(MediaStore.Images.Media.insertImage(contentResolver, file.absolutePath, file.name, file.name))
                val path = getPath(this@EditProfileActivity, uri)
                val file1 = File(path)
                val mFile = RequestBody.create(MediaType.parse("image/*"), file1)
                filePart = MultipartBody.Part.createFormData("img", file1.name, mFile)

            }
        }

    }

    private fun updateProfile() {
        // Without a new image, the password goes to the no-image endpoint as a plain string. With
        // an image, the password is wrapped in a text/plain RequestBody for the multipart call.
        if (filePart == null) {
            val userId = Domain.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE).getInt("USER_ID", 0)
            retroService.updateProfileNoImage(userName.text.toString(), addresse.text.toString(),
                    mobile.text.toString(), email.text.toString(), pass.text.toString(), countryId, userId)

                    .mapNetworkErrors()
                    .subscribeOn(schedulerIo)
                    .observeOn(androidMainThreadScheduler)
                    .doOnSubscribe { showProgressDialog() }
                    .subscribe({ userData ->
                        dismissProgressDialg()
                        if (userData != null) {
                            showShortToast(userData.message)

                            val intent = Intent()

                            // RESULT_OK with an empty intent tells the calling screen that the
                            // profile was saved; onBackPressed then closes this one.
                            setResult(Activity.RESULT_OK, intent)
                            onBackPressed()

                        }
                    }, { error ->
                        dismissProgressDialg()
                        showMessage(error)

                    }, {

                    }).addTo(getDisposable())
        } else {
            val userId = Domain.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE).getInt("USER_ID", 0)
            // filePart is non-null in this branch because of the check above, so the !! does not
            // throw here.
            retroService.updateProfile(userName.text.toString(), addresse.text.toString(),
                    mobile.text.toString(), email.text.toString(), RequestBody.create(MediaType.parse("text/plain"), pass.text.toString()), countryId, userId, filePart!!)

                    .mapNetworkErrors()
                    .subscribeOn(schedulerIo)
                    .observeOn(androidMainThreadScheduler)
                    .doOnSubscribe { showProgressDialog() }
                    .subscribe({ userData ->
                        dismissProgressDialg()
                        if (userData != null) {
                            showShortToast(userData.message)

                            val intent = Intent()

                            setResult(Activity.RESULT_OK, intent)
                            onBackPressed()

                        }
                    }, { error ->
                        dismissProgressDialg()
                        showMessage(error)

                    }, {

                    }).addTo(getDisposable())
        }
    }
}
