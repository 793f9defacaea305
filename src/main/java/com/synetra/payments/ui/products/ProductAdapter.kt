/*
 * Shows paywall products as a single-choice list. Each row renders a trimmed title, an optional
 * description, the period and the price. Tapping a row stores its position in the adapter-wide
 * selectedPosition, reports that product through the callback and rebinds every row so only the
 * selected one is marked.
 */
package com.synetra.payments.ui.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selnodex.models.SelnodexPaywallProduct
import com.synetra.payments.databinding.PaymentItemProductBinding

class ProductAdapter(
    private val items: List<SelnodexPaywallProduct>,
    private val callback: (selectedProduct: SelnodexPaywallProduct) -> Unit,
) :
    RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    /**
     * The last item starts selected; on an empty list this is -1 and getSelectedProduct throws
     * IndexOutOfBoundsException.
     */
    private var selectedPosition = items.size - 1
    fun getSelectedProduct() = items[selectedPosition]

    inner class ProductViewHolder(
        private val binding: PaymentItemProductBinding,
    ) :
        RecyclerView.ViewHolder(binding.root) {


        // Drops a trailing " (...)" suffix from the store title
        private fun getProductTitle(product: SelnodexPaywallProduct): String {
            // The suffix must end the string, and the atomic group commits at the first closing
            // parenthesis, so "Yearly (Pro) (App)" becomes "Yearly (Pro)".
            return product.localizedTitle
                .replace(
                    Regex("(?> \\(.+?\\))$"),
                    ""
                )
                .trim()
        }

        fun bind(item: SelnodexPaywallProduct) {
            val title = getProductTitle(item)
            val description = item.localizedDescription
            // The description is hidden when it is empty or equals the title, ignoring case.
            val hasDescription = description.isNotEmpty() && !description.equals(title, true)

            binding.title.text = title
            binding.description.visibility =
                if (hasDescription) View.VISIBLE else View.GONE
            binding.description.text = description
            binding.period.text = item.subscriptionDetails?.localizedSubscriptionPeriod
            binding.price.text = item.price.localizedString

            // notifyDataSetChanged rebinds every row, so this check is what clears the mark from
            // the previously selected row.
            binding.root.isSelected = selectedPosition == bindingAdapterPosition

            binding.root.setOnClickListener {
                selectedPosition = bindingAdapterPosition

                callback.invoke(getSelectedProduct())
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProductViewHolder {
        val binding = PaymentItemProductBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
