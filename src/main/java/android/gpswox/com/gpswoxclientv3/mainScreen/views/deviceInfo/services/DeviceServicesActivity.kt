/*
 * One screen switches its RecyclerView between five adapters (services, checklists, checklist
 * rows, row photos, templates), or hides the list to show the add/edit service fragment in
 * flServiceForm. showList and showForm set what is visible and what onBack does. Back therefore
 * walks from photos to rows to checklists, and from the form to services. Every server request
 * goes through call, which runs it in lifecycleScope, passes the body to a success callback and
 * shows a failure as a toast. The shared ServicesAddEditViewModel holds the device id and the
 * service being edited, and reports when a save succeeded.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services

import android.app.AlertDialog
import android.content.Intent
import android.provider.MediaStore
import android.widget.EditText
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.BaseActivity
import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.addEdit.ServicesAddEditViewModel
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.addEdit.fragments.AddEditServiceFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.APIError
import android.gpswox.com.gpswoxclientv3.models.services.Data
import android.gpswox.com.gpswoxclientv3.models.services.checklist.Row
import android.gpswox.com.gpswoxclientv3.models.services.checklist.RowImage
import android.gpswox.com.gpswoxclientv3.models.services.checklist.TemplateData
import android.gpswox.com.gpswoxclientv3.utils.adapters.PhotoWithDeleteAdapter
import android.gpswox.com.gpswoxclientv3.utils.adapters.ServiceCheckiListAdapter
import android.gpswox.com.gpswoxclientv3.utils.adapters.ServiceChecklistRowsAdapter
import android.gpswox.com.gpswoxclientv3.utils.adapters.ServiceEditAdapter
import android.gpswox.com.gpswoxclientv3.utils.adapters.ServiceTemplateAdapter
import android.gpswox.com.gpswoxclientv3.utils.networking.errorMessage
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import android.gpswox.com.gpswoxclientv3.models.services.checklist.Data as Checklist

/**
 * A device's services (edit in the form below, delete), checklists (rows, their photos) and the
 * checklist templates (rename, delete). Started with the Int extra "device_id_".
 */
class DeviceServicesActivity : BaseActivity() {
    /**
     * ViewModelProviders keeps this view model across activity recreation, so the device id and
     * the edited service survive it.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(ServicesAddEditViewModel::class.java) }
    private val api get() = MainApplication.instance.networkingManager
    private val rvItems by lazy { findViewById<RecyclerView>(R.id.rvItems) }
    private val flServiceForm by lazy { findViewById<View>(R.id.flServiceForm) }
    private val btnSaveService by lazy { findViewById<Button>(R.id.btnSaveService) }
    /** What back does inside the screen; null closes it. */
    private var onBack: (() -> Unit)? = null

    /**
     * Delete reloads the list only after the server accepts it; a failure just shows a toast.
     */
    private val servicesAdapter = ServiceEditAdapter({ openForm(it) }, { call({ api.deleteService(it.id) }) { showServices() } })
    private val checklistsAdapter = ServiceCheckiListAdapter({ openChecklist(it) }, { call({ api.deleteChecklist(it.id) }) { showChecklists() } })
    private var checklist: Checklist? = null
    /**
     * Toggling a row sends 1 or 0. On failure the rows are fetched again, and on success nothing
     * more is done.
     */
    private val rowsAdapter = ServiceChecklistRowsAdapter(
        { row -> call({ api.completeChecklistRow(row.id, if (row.completed) 1 else 0) }, { checklist?.let { openChecklist(it) } }) {} },
        { row ->
            uploadRowId = row.id
            // The picked image comes back in onActivityResult under PICK_PHOTO and is uploaded for
            // the row stored just above.
            startActivityForResult(Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), PICK_PHOTO)
        },
        { toast(it) },
        { showPhotos(it) }
    )
    /** The row whose upload button asked for an image. */
    private var uploadRowId = 0
    private val templatesAdapter = ServiceTemplateAdapter({ renameTemplate(it) }, { call({ api.deleteChecklistTemplate(it.id) }) { showTemplates() } })
    private val photosAdapter = PhotoWithDeleteAdapter({ deletePhoto(it) }, { image ->
        val view = ImageView(this).apply { adjustViewBounds = true }
        // At its own size: the dialog gives the empty view no height, so Glide would wait for one forever.
        Glide.with(this).load(image.url).override(Target.SIZE_ORIGINAL).into(view)
        // A null listener makes the close button simply dismiss the dialog.
        AlertDialog.Builder(this).setView(view).setPositiveButton(R.string.close, null).show()
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_services)
        // Without the extra, the device id is 0.
        viewModel.deviceId = intent.getIntExtra("device_id_", 0)
        rvItems.layoutManager = LinearLayoutManager(this)
        findViewById<Button>(R.id.btnServices).setOnClickListener { showServices() }
        findViewById<Button>(R.id.btnChecklists).setOnClickListener { showChecklists() }
        findViewById<Button>(R.id.btnTemplates).setOnClickListener { showTemplates() }
        findViewById<Button>(R.id.btnNewService).setOnClickListener { openForm(null) }
        // Saving only asks the view model to validate; a successful save comes back through
        // observeSaved.
        btnSaveService.setOnClickListener { viewModel.validate() }
        viewModel.observeGlobalError().observe(this, Observer { toast(it) })
        viewModel.observeSaved().observe(this, Observer { if (it) showServices() })
        // A form the activity had before it was made again stays open, with what it held.
        if (supportFragmentManager.findFragmentById(R.id.flServiceForm) == null) showServices() else showForm()
    }

    /** An image picked for [uploadRowId] is uploaded, then the rows are shown again with it. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Other request codes, a cancelled pick and a result with no URI are all ignored.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || uri == null) return
        // The whole image is read into memory; if the resolver gives no stream, nothing is sent.
        val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        val image = MultipartBody.Part.createFormData(
            "image", uri.lastPathSegment ?: "photo", bytes.toRequestBody((contentResolver.getType(uri) ?: "image/*").toMediaTypeOrNull())
        )
        // Copied before the request starts, so a later pick cannot change which row this upload
        // goes to.
        val rowId = uploadRowId
        // On success, the rows of the current checklist are fetched again so the new image shows.
        call({ api.uploadChecklistImage(rowId, image) }) { checklist?.let { openChecklist(it) } }
    }

    override fun onBackPressed() {
        val back = onBack
        if (back != null) back() else super.onBackPressed()
    }

    private fun showServices() {
        // Top-level lists pass no back step, so back leaves the screen from here.
        showList(servicesAdapter, null)
        call({ api.getServices(viewModel.deviceId) }) { servicesAdapter.submitList(it.items) }
    }

    private fun showChecklists() {
        showList(checklistsAdapter, null)
        call({ api.getChecklists(viewModel.deviceId) }) { checklistsAdapter.submitList(it.items) }
    }

    private fun showTemplates() {
        showList(templatesAdapter, null)
        call({ api.getChecklistTemplates() }) { templatesAdapter.submitList(it.items) }
    }

    private fun renameTemplate(template: TemplateData) {
        val field = EditText(this).apply { id = R.id.etTemplateName; setText(template.name) }
        AlertDialog.Builder(this).setTitle(R.string.template_name).setView(field)
            .setPositiveButton(R.string.save) { _, _ ->
                call({ api.editChecklistTemplate(template.id, field.text.toString()) }) { showTemplates() }
            }
            .setNegativeButton(R.string.cancel, null).show()
    }

    private fun openChecklist(item: Checklist) {
        // Remembered so the photo view, a failed toggle and an upload can all return to this
        // checklist.
        checklist = item
        // Back from the rows returns to the checklist list.
        showList(rowsAdapter) { showChecklists() }
        call({ api.getChecklistRows(item.id) }) { rowsAdapter.submitList(it.items) }
    }

    private fun showPhotos(row: Row) {
        // The photos come from the row already loaded, with no request; back fetches the
        // checklist's rows again.
        showList(photosAdapter) { checklist?.let { openChecklist(it) } }
        photosAdapter.submitList(row.image)
    }

    private fun deletePhoto(image: RowImage) {
        // After a successful delete, the photo is dropped from the shown list without a new
        // request. The row object still lists it until back reloads the rows.
        call({ api.deleteChecklistImage(image.id) }) { photosAdapter.submitList(photosAdapter.currentList - image) }
    }

    private fun openForm(data: Data?) {
        // null starts a new service; the service is set on the shared view model before the form
        // fragment is added.
        viewModel.setEditingService(data)
        supportFragmentManager.beginTransaction().replace(R.id.flServiceForm, AddEditServiceFragment()).commit()
        showForm()
    }

    private fun showForm() {
        setFormShown(true)
        // Back from the form returns to the service list, which also removes the form.
        onBack = { showServices() }
    }

    private fun showList(adapter: RecyclerView.Adapter<*>, back: (() -> Unit)?) {
        // Any open form is removed whenever a list is shown.
        supportFragmentManager.findFragmentById(R.id.flServiceForm)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        setFormShown(false)
        rvItems.adapter = adapter
        onBack = back
    }

    private fun setFormShown(shown: Boolean) {
        flServiceForm.visibility = if (shown) View.VISIBLE else View.GONE
        btnSaveService.visibility = flServiceForm.visibility
        rvItems.visibility = if (shown) View.GONE else View.VISIBLE
    }

    /** Runs a server call; a failure is shown as a toast and then [onError] runs. */
    private fun <T : Any> call(
        request: suspend () -> NetworkResponse<T, APIError>, onError: () -> Unit = {}, onSuccess: (T) -> Unit
    ) {
        lifecycleScope.launch {
            val response = request()
            // lifecycleScope runs on the main thread, so the callbacks can touch views directly.
            if (response is NetworkResponse.Success) onSuccess(response.body)
            else {
                // A missing message becomes empty here, and toast replaces an empty message with
                // the generic text.
                toast(response.errorMessage ?: "")
                onError()
            }
        }
    }

    private fun toast(message: String) {
        Toast.makeText(this, message.ifEmpty { getString(R.string.something_wrong) }, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val PICK_PHOTO = 1
    }
}
