// Injected after each page load: hands the page's state to the app through AndroidBridge.
function ready() {
    if (!window.AndroidBridge) {
        return;
    }
    fetch('/cart.js', {credentials: 'same-origin'})
        .then(function (response) { return response.json(); })
        .then(function (cart) { AndroidBridge.updateCartCount(String(cart.item_count)); })
        .catch(function () {});
    if (window.ShopifyAnalytics && window.ShopifyAnalytics.meta) {
        AndroidBridge.getAnalyticsData(JSON.stringify(window.ShopifyAnalytics.meta));
    }
}

function openCart() {
    if (location.pathname.indexOf('/cart') !== 0) {
        location.href = '/cart';
    }
}
