package unnamed

typealias LottieLoader = com.airbnb.lottie.LottieCompositionFactory
