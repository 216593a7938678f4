/*
 * Shows one resource's slides in a carousel and puts the current slide's description in a text
 * view below it. onViewCreated first reads the resource from the arguments as gson JSON, or uses a
 * placeholder with no slides. It then wires the carousel's image listener, page listener and page
 * count. Those callbacks read the shared resource field each time they fire, so the resource is
 * assigned before any of them is set up.
 */
package com.cytetor.coworks.ui.fragments.resources

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.cytetor.coworks.R
import com.cytetor.coworks.data.models.api.coworks.ResourcesItem
import com.cytetor.coworks.ui.activities.MainActivity
import com.cytetor.coworks.ui.fragments.BaseFragment
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.card_resource_images.view.*
import timber.log.Timber

class ResourcesDetailImageFragment : BaseFragment() {

    private lateinit var resource: ResourcesItem

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.card_resource_images, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With arguments, the "resource" string is parsed into a ResourcesItem and its name
        // becomes the activity title. Without arguments, a placeholder with an empty slide list is
        // used, so the carousel ends up with zero pages.
        arguments?.let { bundle ->
            resource = gson.fromJson(bundle.getString("resource"), ResourcesItem::class.java)
            Timber.i("ResourceDetail: Got resource from bundle$resource")
            (activity as MainActivity).updateTitle(resource.name)
        } ?: kotlin.run {
            resource = ResourcesItem("Example", R.drawable.ic_coffee, ArrayList())
            Timber.e("Resource was null from bundle.")
        }



        requireView().carouselView.run {
            setFillColor(coworksPreferences.colorPrimaryInt)
            // Called per page index; a slide without a slidePhoto shows the bundled header
            // drawable in place of a loaded URL.
            setImageListener { number, imageView ->
                resource.slides[number].slidePhoto?.let { slidePhoto->
                    Picasso.get().load(slidePhoto.fileUrl).into(imageView)
                } ?: kotlin.run {
                    Picasso.get().load(R.drawable.white_label_resource_header).into(imageView)
                }
            }
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                // Runs on every scroll step with the index of the leftmost visible page. When
                // dragging from page 0 toward page 1, the text stays on slide 0 until page 1
                // settles.
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    requireView().resourcesContent.text = resource.slides[position].description

                }

                override fun onPageSelected(position: Int) {

                }

            })
            // The count equals the slide list size, so the index passed to the image and page
            // listeners stays inside slides.
            pageCount = resource.slides.size
        }
    }

    companion object {

        fun newInstance(): ResourcesDetailImageFragment {
            return ResourcesDetailImageFragment()
        }

    }
}
